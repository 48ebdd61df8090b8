/*
 * Carries the two arguments of the contract preview screen and converts them to and from a Bundle
 * or a SavedStateHandle under the keys "contract" and "clarificationId". When writing, it checks
 * ContractItem's class at run time to choose Parcelable or Serializable storage for the contract.
 * When reading, the contract key must be present and non-null, while a missing clarificationId
 * becomes null. The write and read methods use the same key strings, so renaming a key in one
 * means renaming it in the other.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import java.io.Serializable

data class ContractPreviewFragmentArgs(
  val contract: ContractItem,
  val clarificationId: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The first matching interface wins: a ContractItem that is both Parcelable and Serializable
    // is stored as Parcelable, and one that is neither makes the call throw before anything is
    // written.
    if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java)) {
      result.putParcelable("contract", this.contract as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ContractItem::class.java)) {
      result.putSerializable("contract", this.contract as Serializable)
    } else {
      throw UnsupportedOperationException(ContractItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null clarificationId is still written, so the key exists and reads back as null.
    result.putString("clarificationId", this.clarificationId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java)) {
      result.set("contract", this.contract as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ContractItem::class.java)) {
      result.set("contract", this.contract as Serializable)
    } else {
      throw UnsupportedOperationException(ContractItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("clarificationId", this.clarificationId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContractPreviewFragmentArgs {
      // The class loader is set so the bundle can load the stored ContractItem with this app's
      // classes.
      bundle.setClassLoader(ContractPreviewFragmentArgs::class.java.classLoader)
      val __contract : ContractItem?
      if (bundle.containsKey("contract")) {
        if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java) ||
            Serializable::class.java.isAssignableFrom(ContractItem::class.java)) {
          __contract = bundle.get("contract") as ContractItem?
        } else {
          throw UnsupportedOperationException(ContractItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, which keeps
        // the non-null contract property valid.
        if (__contract == null) {
          throw IllegalArgumentException("Argument \"contract\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contract\" is missing and does not have an android:defaultValue")
      }
      // An absent key and a stored null both give a null clarificationId.
      val __clarificationId : String?
      if (bundle.containsKey("clarificationId")) {
        __clarificationId = bundle.getString("clarificationId")
      } else {
        __clarificationId = null
      }
      return ContractPreviewFragmentArgs(__contract, __clarificationId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContractPreviewFragmentArgs {
      val __contract : ContractItem?
      if (savedStateHandle.contains("contract")) {
        if (Parcelable::class.java.isAssignableFrom(ContractItem::class.java) ||
            Serializable::class.java.isAssignableFrom(ContractItem::class.java)) {
          // Beyond the interface test, only the cast checks the value, so a value of another type
          // under this key throws ClassCastException.
          __contract = savedStateHandle.get("contract") as ContractItem?
        } else {
          throw UnsupportedOperationException(ContractItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__contract == null) {
          throw IllegalArgumentException("Argument \"contract\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contract\" is missing and does not have an android:defaultValue")
      }
      val __clarificationId : String?
      if (savedStateHandle.contains("clarificationId")) {
        __clarificationId = savedStateHandle.get<String?>("clarificationId")
      } else {
        __clarificationId = null
      }
      return ContractPreviewFragmentArgs(__contract, __clarificationId)
    }
  }
}
