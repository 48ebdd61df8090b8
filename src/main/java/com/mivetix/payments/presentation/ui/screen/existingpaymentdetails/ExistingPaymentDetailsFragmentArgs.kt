/*
 * Holds the one required payment argument of the existing-payment-details fragment under the key
 * "payment". toBundle and toSavedStateHandle write it, and fromBundle and fromSavedStateHandle
 * read it back, so writers and readers must agree on that key. Each path chooses the Parcelable
 * form before the Serializable form and throws UnsupportedOperationException if the item type is
 * neither. The readers also throw IllegalArgumentException when the key is missing or holds null.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentDetailsItem
import java.io.Serializable

data class ExistingPaymentDetailsFragmentArgs(val payment: ExistingPaymentDetailsItem) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java)) {
      result.putParcelable("payment", this.payment as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java)) {
      result.putSerializable("payment", this.payment as Serializable)
    } else {
      // The test is on the class, not the value, so this branch throws on every call or on none.
      throw UnsupportedOperationException(ExistingPaymentDetailsItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle for a SavedStateHandle, with the same key and the same choice of form.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java)) {
      result.set("payment", this.payment as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java)) {
      result.set("payment", this.payment as Serializable)
    } else {
      throw UnsupportedOperationException(ExistingPaymentDetailsItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExistingPaymentDetailsFragmentArgs {
      // Setting this class's loader lets the Bundle rebuild a Parcelable payment whose class
      // belongs to the app.
      bundle.setClassLoader(ExistingPaymentDetailsFragmentArgs::class.java.classLoader)
      val __payment : ExistingPaymentDetailsItem?
      if (bundle.containsKey("payment")) {
        if (Parcelable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java) ||
            Serializable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java)) {
          // One cast serves both forms because the stored object comes back as is; a value of
          // another type fails here with ClassCastException.
          __payment = bundle.get("payment") as ExistingPaymentDetailsItem?
        } else {
          throw UnsupportedOperationException(ExistingPaymentDetailsItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, so payment is
        // never null in the result.
        if (__payment == null) {
          throw IllegalArgumentException("Argument \"payment\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"payment\" is missing and does not have an android:defaultValue")
      }
      return ExistingPaymentDetailsFragmentArgs(__payment)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ExistingPaymentDetailsFragmentArgs {
      // Follows fromBundle step for step, except that no class loader is set.
      val __payment : ExistingPaymentDetailsItem?
      if (savedStateHandle.contains("payment")) {
        if (Parcelable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java) ||
            Serializable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java)) {
          __payment = savedStateHandle.get<ExistingPaymentDetailsItem?>("payment")
        } else {
          throw UnsupportedOperationException(ExistingPaymentDetailsItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__payment == null) {
          throw IllegalArgumentException("Argument \"payment\" is marked as non-null but was passed a null value")
        }
      } else {
        // The payment has no default value, so the arguments cannot be built without it.
        throw IllegalArgumentException("Required argument \"payment\" is missing and does not have an android:defaultValue")
      }
      return ExistingPaymentDetailsFragmentArgs(__payment)
    }
  }
}
