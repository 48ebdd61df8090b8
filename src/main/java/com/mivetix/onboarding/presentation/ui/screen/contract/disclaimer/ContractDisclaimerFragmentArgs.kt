/*
 * Holds the two navigation arguments of the disclaimer screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "contract" and "clarificationId". The contract is
 * stored as Parcelable when ContractItem implements that interface, and as Serializable otherwise.
 * The read side accepts either form and throws for a type that is neither. A missing key reads
 * back as null, so both arguments are optional, which matches the null defaults.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import java.io.Serializable

data class ContractDisclaimerFragmentArgs(
    val contract: ContractItem? = null,
    val clarificationId: String? = null
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable; if it implements neither, no contract entry is written at all.
        if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java)) {
            result.putParcelable("contract", contract as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ContractItem::class.java)) {
            result.putSerializable("contract", contract as Serializable?)
        }
        // Written even when null, so containsKey is true on read and getString then returns null.
        result.putString("clarificationId", this.clarificationId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java)) {
            result["contract"] = contract as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(ContractItem::class.java)) {
            result["contract"] = contract as Serializable?
        }
        result["clarificationId"] = this.clarificationId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContractDisclaimerFragmentArgs {
            // Sets the class loader before reading so the stored ContractItem can be unmarshalled
            // with this app's classes.
            bundle.classLoader = ContractDisclaimerFragmentArgs::class.java.classLoader
            // An absent key yields null. A present key throws UnsupportedOperationException when
            // ContractItem is neither Parcelable nor Serializable.
            val contract = if (bundle.containsKey("contract")) {
                if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(ContractItem::class.java)
                ) {
                    bundle.get("contract") as ContractItem?
                } else {
                    throw UnsupportedOperationException("${ContractItem::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            val clarificationId =
                if (bundle.containsKey("clarificationId"))
                    bundle.getString("clarificationId")
                else
                    null
            return ContractDisclaimerFragmentArgs(contract, clarificationId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContractDisclaimerFragmentArgs {
            // Mirrors fromBundle but reads the typed value straight from the handle, with the same
            // null and exception rules.
            val contract: ContractItem? = if (savedStateHandle.contains("contract")) {
                if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(ContractItem::class.java)
                ) {
                    savedStateHandle["contract"]
                } else {
                    throw UnsupportedOperationException("${ContractItem::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            val clarificationId: String? = if (savedStateHandle.contains("clarificationId"))
                savedStateHandle["clarificationId"]
            else
                null
            return ContractDisclaimerFragmentArgs(contract, clarificationId)
        }
    }
}
