/*
 * Holds the two arguments of the signup processing screen, a ProcessingFromEntity origin and a
 * password string, and converts them to and from a Bundle or a SavedStateHandle under the keys
 * "from" and "password". The two writer methods and the two factory readers use the same keys. A
 * reader that finds a key missing falls back to the constructor default. A key that is present but
 * holds null makes the reader throw IllegalArgumentException.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.processing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import java.io.Serializable

data class SignupProcessingFragmentArgs(
  val from: ProcessingFromEntity = ProcessingFromEntity.PASSWORD,
  val password: String = "\"\""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The branch depends only on the type ProcessingFromEntity, not on the value. If the type is
    // neither Parcelable nor Serializable, "from" is never written, and a reader then returns the
    // default PASSWORD.
    if (Parcelable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
      result.putParcelable("from", this.from as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
      result.putSerializable("from", this.from as Serializable)
    }
    result.putString("password", this.password)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
      result.set("from", this.from as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
      result.set("from", this.from as Serializable)
    }
    result.set("password", this.password)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignupProcessingFragmentArgs {
      // Sets the loader before any read so that a Parcelable "from" can be unmarshalled with this
      // module's classes.
      bundle.classLoader = SignupProcessingFragmentArgs::class.java.classLoader
      val __from : ProcessingFromEntity
      if (bundle.containsKey("from")) {
        // The type check is repeated on read. When "from" is present but the type supports neither
        // interface, the reader throws UnsupportedOperationException instead of defaulting.
        if (Parcelable::class.java.isAssignableFrom(ProcessingFromEntity::class.java) ||
            Serializable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
          // A key stored with a null value reads back as null, and the elvis turns that into
          // IllegalArgumentException. A value of another type fails the cast.
          __from = bundle.get("from") as ProcessingFromEntity? ?:
              throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(ProcessingFromEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key gives the same default as the constructor.
        __from = ProcessingFromEntity.PASSWORD
      }
      val __password : String
      if (bundle.containsKey("password")) {
        __password = bundle.getString("password") ?:
            throw IllegalArgumentException("Argument \"password\" is marked as non-null but was passed a null value.")
      } else {
        __password = "\"\""
      }
      return SignupProcessingFragmentArgs(__from, __password)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignupProcessingFragmentArgs {
      // The local is nullable so the null check below can be explicit. After the check it is
      // smart-cast for the constructor call.
      val __from : ProcessingFromEntity?
      if (savedStateHandle.contains("from")) {
        if (Parcelable::class.java.isAssignableFrom(ProcessingFromEntity::class.java) ||
            Serializable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
          __from = savedStateHandle.get<ProcessingFromEntity?>("from")
          if (__from == null) {
            throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(ProcessingFromEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __from = ProcessingFromEntity.PASSWORD
      }
      val __password : String?
      if (savedStateHandle.contains("password")) {
        // The type argument of the get is inferred from the nullable String local.
        __password = savedStateHandle["password"]
        if (__password == null) {
          throw IllegalArgumentException("Argument \"password\" is marked as non-null but was passed a null value")
        }
      } else {
        __password = "\"\""
      }
      return SignupProcessingFragmentArgs(__from, __password)
    }
  }
}
