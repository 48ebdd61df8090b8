/*
 * Carries the success screen's single argument, a SuccessOriginType under the key "fromScreen",
 * and converts it to and from a Bundle or a SavedStateHandle. toBundle pairs with fromBundle, and
 * toSavedStateHandle pairs with fromSavedStateHandle. All four methods read or write the same key,
 * so it must stay identical across them. A missing key yields FROM_ADDITIONAL_QUESTIONS, while a
 * key that is present with a null value is rejected.
 */
package com.mivetix.onboarding.presentation.ui.screen.success

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * The args for SuccessFragment
 */
data class SuccessFragmentArgs(
    val fromScreen: SuccessOriginType = SuccessOriginType.FROM_ADDITIONAL_QUESTIONS
) : NavArgs {

  /**
   * SuccessOriginType is a Kotlin enum, so it implements Serializable and, as declared, not
   * Parcelable. The second branch therefore runs; for example, FROM_CONTRACT is stored with
   * putSerializable.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
      result.putParcelable("fromScreen", this.fromScreen as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
      result.putSerializable("fromScreen", this.fromScreen as Serializable)
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
      result.set("fromScreen", this.fromScreen as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
      result.set("fromScreen", this.fromScreen as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SuccessFragmentArgs {
      // Sets the class loader before reading, so the enum's class can be resolved when the value
      // is deserialized.
      bundle.setClassLoader(SuccessFragmentArgs::class.java.classLoader)
      val fromScreen: SuccessOriginType?
      if (bundle.containsKey("fromScreen")) {
        if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java) ||
            Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          fromScreen = bundle.get("fromScreen") as SuccessOriginType?
        } else {
          throw UnsupportedOperationException(SuccessOriginType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A stored null is an error here; the default applies only when the key is absent
        // altogether.
        if (fromScreen == null) {
          throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value.")
        }
      } else {
        fromScreen = SuccessOriginType.FROM_ADDITIONAL_QUESTIONS
      }
      return SuccessFragmentArgs(fromScreen)
    }

    /**
     * Follows the same rules as fromBundle, but reads from a SavedStateHandle, which needs no
     * class loader.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SuccessFragmentArgs {
      val fromScreen: SuccessOriginType?
      if (savedStateHandle.contains("fromScreen")) {
        if (Parcelable::class.java.isAssignableFrom(SuccessOriginType::class.java) ||
            Serializable::class.java.isAssignableFrom(SuccessOriginType::class.java)) {
          fromScreen = savedStateHandle.get<SuccessOriginType?>("fromScreen")
        } else {
          throw UnsupportedOperationException(SuccessOriginType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (fromScreen == null) {
          throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value")
        }
      } else {
        fromScreen = SuccessOriginType.FROM_ADDITIONAL_QUESTIONS
      }
      return SuccessFragmentArgs(fromScreen)
    }
  }
}
