/*
 * Carries the navigation arguments for the beneficiary address screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "beneficiary", "paymentType",
 * "currencyAmount" and "remittanceInfo". The writers, toBundle and toSavedStateHandle, check each
 * argument's class at runtime to decide whether to store it as Parcelable or Serializable. The
 * readers, fromBundle and fromSavedStateHandle, read the same keys back and rebuild the class.
 * Writers and readers must use identical key strings; renaming a key on one side only breaks the
 * round trip. beneficiary and paymentType are required when reading, while currencyAmount and
 * remittanceInfo fall back to null when their keys are absent.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiaryaddress

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import java.io.Serializable

/**
 * beneficiary and paymentType have no defaults, so every caller must supply them. The two nullable
 * fields default to null, the same value the readers produce when their keys are missing.
 */
data class BeneficiaryAddressFragmentArgs(
    val beneficiary: BeneficiaryNavItem,
    val paymentType: PaymentTypeItem,
    val currencyAmount: CurrencyAmountNavItem? = null,
    val remittanceInfo: String? = null,
) : NavArgs {
  /**
   * Parcelable is tested before Serializable, so a type implementing both is stored with
   * putParcelable. If a required type implements neither, building the bundle stops with
   * UnsupportedOperationException.
   */
  fun toBundle(): Bundle = Bundle().apply {
    if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
      // The cast cannot fail here because this branch runs only when the declared class implements
      // Parcelable.
      putParcelable("beneficiary", this@BeneficiaryAddressFragmentArgs.beneficiary as
          Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
      putSerializable("beneficiary",
          this@BeneficiaryAddressFragmentArgs.beneficiary as Serializable)
    } else {
      throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
      // The nullable cast lets a null currencyAmount be written. The key is then present with a
      // null value, and fromBundle reads that back as null.
      putParcelable("currencyAmount",
          this@BeneficiaryAddressFragmentArgs.currencyAmount as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
      putSerializable("currencyAmount",
          this@BeneficiaryAddressFragmentArgs.currencyAmount as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
      putParcelable("paymentType", this@BeneficiaryAddressFragmentArgs.paymentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
      putSerializable("paymentType",
          this@BeneficiaryAddressFragmentArgs.paymentType as Serializable)
    } else {
      throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // putString is called unconditionally, so the "remittanceInfo" key is always present in the
    // bundle, holding null when remittanceInfo is null.
    putString("remittanceInfo", this@BeneficiaryAddressFragmentArgs.remittanceInfo)
  }

  /**
   * Mirrors toBundle key for key. The Parcelable and Serializable branches only choose the cast
   * and raise the same exception for the required types, since set accepts both kinds.
   */
  fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
    if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
      set("beneficiary", this@BeneficiaryAddressFragmentArgs.beneficiary as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
      set("beneficiary", this@BeneficiaryAddressFragmentArgs.beneficiary as Serializable)
    } else {
      throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
      set("currencyAmount", this@BeneficiaryAddressFragmentArgs.currencyAmount as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
      set("currencyAmount", this@BeneficiaryAddressFragmentArgs.currencyAmount as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
      set("paymentType", this@BeneficiaryAddressFragmentArgs.paymentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
      set("paymentType", this@BeneficiaryAddressFragmentArgs.paymentType as Serializable)
    } else {
      throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    set("remittanceInfo", this@BeneficiaryAddressFragmentArgs.remittanceInfo)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BeneficiaryAddressFragmentArgs {
      // The class loader is set before any value is read, so that Parcelable values of the app's
      // own classes can be rebuilt when the bundle is unparcelled.
      bundle.setClassLoader(BeneficiaryAddressFragmentArgs::class.java.classLoader)
      val __beneficiary : BeneficiaryNavItem?
      if (bundle.containsKey("beneficiary")) {
        // bundle.get returns whatever object was stored under the key. The cast to
        // BeneficiaryNavItem? throws ClassCastException if another type sits there.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java) ||
            Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          __beneficiary = bundle.get("beneficiary") as BeneficiaryNavItem?
        } else {
          throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, and the
        // two cases give different IllegalArgumentException messages.
        if (__beneficiary == null) {
          throw IllegalArgumentException(
              "Argument \"beneficiary\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"beneficiary\" is missing and does not have an android:defaultValue")
      }
      // currencyAmount is optional: a missing key and a stored null both give null, and neither
      // throws.
      val __currencyAmount : CurrencyAmountNavItem?
      if (bundle.containsKey("currencyAmount")) {
        if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java) ||
            Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          __currencyAmount = bundle.get("currencyAmount") as CurrencyAmountNavItem?
        } else {
          throw UnsupportedOperationException(CurrencyAmountNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __currencyAmount = null
      }
      // paymentType follows the same rules as beneficiary: a missing key or a null value throws
      // IllegalArgumentException.
      val __paymentType : PaymentTypeItem?
      if (bundle.containsKey("paymentType")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          __paymentType = bundle.get("paymentType") as PaymentTypeItem?
        } else {
          throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__paymentType == null) {
          throw IllegalArgumentException(
              "Argument \"paymentType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
      }
      // For example, a bundle holding only "beneficiary" and "paymentType" produces currencyAmount
      // = null and remittanceInfo = null here, with no exception.
      val __remittanceInfo : String?
      if (bundle.containsKey("remittanceInfo")) {
        __remittanceInfo = bundle.getString("remittanceInfo")
      } else {
        __remittanceInfo = null
      }
      // The constructor takes beneficiary, paymentType, currencyAmount, remittanceInfo in that
      // order, which differs from the read order above. Keep positions in step if fields are
      // reordered.
      return BeneficiaryAddressFragmentArgs(__beneficiary, __paymentType, __currencyAmount,
          __remittanceInfo)
    }

    /**
     * Applies the same required and optional rules as fromBundle, but reads from a
     * SavedStateHandle. No class loader is set because values are fetched as objects, not
     * unparcelled here.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BeneficiaryAddressFragmentArgs {
      val __beneficiary : BeneficiaryNavItem?
      if (savedStateHandle.contains("beneficiary")) {
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java) ||
            Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          __beneficiary = savedStateHandle.get<BeneficiaryNavItem?>("beneficiary")
        } else {
          throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The check is on the value returned by get, so a key explicitly set to null ends here
        // rather than in the missing-key branch below.
        if (__beneficiary == null) {
          throw IllegalArgumentException(
              "Argument \"beneficiary\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"beneficiary\" is missing and does not have an android:defaultValue")
      }
      val __currencyAmount : CurrencyAmountNavItem?
      if (savedStateHandle.contains("currencyAmount")) {
        if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java) ||
            Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          __currencyAmount = savedStateHandle.get<CurrencyAmountNavItem?>("currencyAmount")
        } else {
          throw UnsupportedOperationException(CurrencyAmountNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __currencyAmount = null
      }
      val __paymentType : PaymentTypeItem?
      if (savedStateHandle.contains("paymentType")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          __paymentType = savedStateHandle.get<PaymentTypeItem?>("paymentType")
        } else {
          throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Passing a handle where "paymentType" was set to null fails here, even though
        // contains("paymentType") returned true.
        if (__paymentType == null) {
          throw IllegalArgumentException(
              "Argument \"paymentType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
      }
      val __remittanceInfo : String?
      if (savedStateHandle.contains("remittanceInfo")) {
        // The target type String? is inferred from the declaration, so this indexed read is
        // equivalent to get<String?>("remittanceInfo").
        __remittanceInfo = savedStateHandle["remittanceInfo"]
      } else {
        __remittanceInfo = null
      }
      return BeneficiaryAddressFragmentArgs(__beneficiary, __paymentType, __currencyAmount,
          __remittanceInfo)
    }
  }
}
