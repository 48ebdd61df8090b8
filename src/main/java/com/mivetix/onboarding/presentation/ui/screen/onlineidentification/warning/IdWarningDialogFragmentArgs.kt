/*
 * Holds the sheet's single navigation argument, type, and converts it to and from a Bundle or
 * SavedStateHandle under the key "type". Both readers fall back to PASSPORT_SIGNATURE when the key
 * is absent, matching the constructor default. A present but null value throws
 * IllegalArgumentException. Whether the value is stored as Parcelable or Serializable is decided
 * at runtime from OnlineIdentificationStep's class.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.warning

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep
import java.io.Serializable

public data class IdWarningDialogFragmentArgs(
  public val type: OnlineIdentificationStep = OnlineIdentificationStep.PASSPORT_SIGNATURE
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // If OnlineIdentificationStep implements neither interface, no "type" entry is written, and
    // fromBundle later returns the default.
    if (Parcelable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
      result.set("type", this.type as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): IdWarningDialogFragmentArgs {
      // The class loader is set so that Parcelable values of this module's classes can be
      // unmarshalled from the bundle.
      bundle.setClassLoader(IdWarningDialogFragmentArgs::class.java.classLoader)
      val __type : OnlineIdentificationStep
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java) ||
            Serializable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
          // bundle.get is untyped: a null value becomes IllegalArgumentException through the
          // elvis, while a value of another type throws ClassCastException at the cast.
          __type = bundle.get("type") as OnlineIdentificationStep? ?: throw
              IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(OnlineIdentificationStep::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __type = OnlineIdentificationStep.PASSPORT_SIGNATURE
      }
      return IdWarningDialogFragmentArgs(__type)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): IdWarningDialogFragmentArgs
        {
      val __type : OnlineIdentificationStep?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java) ||
            Serializable::class.java.isAssignableFrom(OnlineIdentificationStep::class.java)) {
          // The generic get is inferred as OnlineIdentificationStep?, so only null is checked
          // here; the type itself is not verified at this point.
          __type = savedStateHandle["type"]
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(OnlineIdentificationStep::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __type = OnlineIdentificationStep.PASSPORT_SIGNATURE
      }
      // __type is non-null here, either from the default or after the null check above.
      return IdWarningDialogFragmentArgs(__type)
    }
  }
}
