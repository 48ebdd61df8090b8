/*
 * Holds the one required navigation argument, an OtpContactTypeEntity kept under the key "type",
 * and converts it to and from a Bundle or a SavedStateHandle. Each direction checks at runtime
 * whether OtpContactTypeEntity implements Parcelable or Serializable. Parcelable is tried first,
 * and UnsupportedOperationException is thrown when the class implements neither. The readers also
 * throw IllegalArgumentException when the key is missing or holds null, so writers and readers
 * must agree on the "type" key.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import java.io.Serializable

data class OtpInputFragmentArgs(
    val type: OtpContactTypeEntity,
) : NavArgs {
    /**
     * Builds a fresh Bundle. Because Parcelable is checked first, a class implementing both
     * interfaces is stored with putParcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)) {
            result.putParcelable(
                "type",
                this.type as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)) {
            result.putSerializable(
                "type",
                this.type as Serializable
            )
        } else {
            throw UnsupportedOperationException(
                OtpContactTypeEntity::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Uses the same branching as toBundle but writes into a new SavedStateHandle through set. The
     * cast only picks which declared type the value is stored as.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(
                OtpContactTypeEntity::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OtpInputFragmentArgs {
            // Sets the bundle's class loader to this class's loader before reading, so a
            // Parcelable value can be rebuilt with classes from this module.
            bundle.classLoader = OtpInputFragmentArgs::class.java.classLoader
            val __type : OtpContactTypeEntity?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)
                    ||
                    Serializable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)) {
                    // Bundle.get returns an untyped object. The nullable cast lets a stored null
                    // through to the check below instead of failing here.
                    __type = bundle.get("type") as OtpContactTypeEntity?
                } else {
                    throw UnsupportedOperationException(
                        OtpContactTypeEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected, so the constructor below
                // always gets a non-null type.
                if (__type == null) {
                    throw IllegalArgumentException(
                      "Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return OtpInputFragmentArgs(__type)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OtpInputFragmentArgs {
            // Unlike fromBundle, this sets no class loader and writes no explicit cast. The stored
            // value's type is inferred from the declared type of __type.
            val __type : OtpContactTypeEntity?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)
                    ||
                    Serializable::class.java.isAssignableFrom(OtpContactTypeEntity::class.java)) {
                    __type =savedStateHandle["type"]
                } else {
                    throw UnsupportedOperationException(
                        OtpContactTypeEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Matches the null rejection in fromBundle, so both readers either return a
                // non-null type or throw.
                if (__type == null) {
                    throw IllegalArgumentException(
                      "Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return OtpInputFragmentArgs(__type)
        }
    }
}
