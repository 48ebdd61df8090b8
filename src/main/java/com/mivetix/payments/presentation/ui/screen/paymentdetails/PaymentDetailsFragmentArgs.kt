/*
 * Holds the arguments of the payment details screen and moves them to and from a Bundle or a
 * SavedStateHandle under five fixed keys. toBundle and toSavedStateHandle write every field.
 * fromBundle and fromSavedStateHandle read the fields back, require beneficiary and paymentType,
 * and default the other three to null when their keys are absent. Each item is stored as
 * Parcelable if its class implements Parcelable, otherwise as Serializable. That choice is fixed
 * by the class, not by the value. The key strings and null rules must match across all four
 * methods, or a written value will not be read back.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

import java.io.Serializable

/**
 * Field order matters because both readers build the result positionally: beneficiary,
 * paymentType, currencyAmount, address, remittanceInfo. The optional fields default to null, which
 * is also what the readers return for missing keys.
 */
data class PaymentDetailsFragmentArgs(
  val beneficiary: BeneficiaryNavItem,
  val paymentType: PaymentTypeItem,
  val currencyAmount: CurrencyAmountNavItem? = null,
  val address: BeneficiaryAddressNavItem? = null,
  val remittanceInfo: String? = null
) : NavArgs {
  /**
   * Builds a fresh Bundle with one entry per field. A null optional is still written as a key
   * holding null, so fromBundle finds the key and returns null, the same result as a missing key.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check tests the class, not the instance, so the same branch runs on every call;
    // Parcelable wins if a class implements both interfaces.
    if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
      result.putParcelable("beneficiary", this.beneficiary as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
      result.putSerializable("beneficiary", this.beneficiary as Serializable)
    } else {
      // A required type that is neither Parcelable nor Serializable cannot be stored, so writing
      // fails at once instead of producing a Bundle that fromBundle would reject.
      throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
      // The nullable cast lets a null currencyAmount through, so the key is stored with a null
      // value.
      result.putParcelable("currencyAmount", this.currencyAmount as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
      result.putSerializable("currencyAmount", this.currencyAmount as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
      result.putParcelable("address", this.address as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
      result.putSerializable("address", this.address as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
      result.putParcelable("paymentType", this.paymentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
      result.putSerializable("paymentType", this.paymentType as Serializable)
    } else {
      throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // putString accepts null, so remittanceInfo always gets a key and fromBundle reads the stored
    // null back as null.
    result.putString("remittanceInfo", this.remittanceInfo)
    return result
  }

  /**
   * Mirrors toBundle key for key but writes into a new SavedStateHandle, so fromSavedStateHandle
   * can read the result with the same keys and null rules.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
      result.set("beneficiary", this.beneficiary as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
      result.set("beneficiary", this.beneficiary as Serializable)
    } else {
      throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
      result.set("currencyAmount", this.currencyAmount as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
      result.set("currencyAmount", this.currencyAmount as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
      result.set("address", this.address as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
      result.set("address", this.address as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
      result.set("paymentType", this.paymentType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
      result.set("paymentType", this.paymentType as Serializable)
    } else {
      throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("remittanceInfo", this.remittanceInfo)
    return result
  }

  /**
   * These readers throw IllegalArgumentException when a required key is missing or holds null.
   * They check beneficiary before paymentType, so input that lacks both reports beneficiary.
   */
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentDetailsFragmentArgs {
      // Gives the Bundle this class's loader so that the app's Parcelable classes can be found
      // when stored values are unmarshalled; the default loader may not see them.
      bundle.setClassLoader(PaymentDetailsFragmentArgs::class.java.getClassLoader())
      val __beneficiary : BeneficiaryNavItem?
      if (bundle.containsKey("beneficiary")) {
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java) ||
            Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          // The stored value is cast without a prior type check, so a value of another type under
          // this key fails with ClassCastException rather than IllegalArgumentException.
          __beneficiary = bundle.get("beneficiary") as BeneficiaryNavItem?
        } else {
          throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key exists but maps to null, for example after putParcelable("beneficiary", null). A
        // required field cannot take null, so this throws.
        if (__beneficiary == null) {
          throw IllegalArgumentException("Argument \"beneficiary\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A required field has no default, so a Bundle without this key is rejected.
        throw IllegalArgumentException("Required argument \"beneficiary\" is missing and does not have an android:defaultValue")
      }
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
        // A missing optional key yields null, the same value as the constructor default.
        __currencyAmount = null
      }
      val __address : BeneficiaryAddressNavItem?
      if (bundle.containsKey("address")) {
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java) ||
            Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
          __address = bundle.get("address") as BeneficiaryAddressNavItem?
        } else {
          throw UnsupportedOperationException(BeneficiaryAddressNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __address = null
      }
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
          throw IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
      }
      val __remittanceInfo : String?
      if (bundle.containsKey("remittanceInfo")) {
        // getString returns null both for a stored null and for a non-String value under this key.
        __remittanceInfo = bundle.getString("remittanceInfo")
      } else {
        __remittanceInfo = null
      }
      // Example: a Bundle holding only beneficiary and paymentType gives args whose
      // currencyAmount, address and remittanceInfo are null. A Bundle from toBundle gives args
      // equal to the original when the items compare by value.
      return PaymentDetailsFragmentArgs(__beneficiary, __paymentType, __currencyAmount, __address,
          __remittanceInfo)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentDetailsFragmentArgs {
      // Applies the same presence and null rules as fromBundle, using contains and a typed get in
      // place of containsKey and get.
      val __beneficiary : BeneficiaryNavItem?
      if (savedStateHandle.contains("beneficiary")) {
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java) ||
            Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          __beneficiary = savedStateHandle.get<BeneficiaryNavItem?>("beneficiary")
        } else {
          throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // toSavedStateHandle never stores null here because beneficiary is non-null, so this check
        // only fires for handles filled by other code.
        if (__beneficiary == null) {
          throw IllegalArgumentException("Argument \"beneficiary\" is marked as non-null but was passed a null value")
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
      val __address : BeneficiaryAddressNavItem?
      if (savedStateHandle.contains("address")) {
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java) ||
            Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
          __address = savedStateHandle.get<BeneficiaryAddressNavItem?>("address")
        } else {
          throw UnsupportedOperationException(BeneficiaryAddressNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __address = null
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
        if (__paymentType == null) {
          throw IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
      }
      val __remittanceInfo : String?
      if (savedStateHandle.contains("remittanceInfo")) {
        // A null stored by toSavedStateHandle comes back as null, just like a missing key.
        __remittanceInfo = savedStateHandle.get<String?>("remittanceInfo")
      } else {
        __remittanceInfo = null
      }
      // paymentType is read after currencyAmount and address but is passed second, matching the
      // constructor's parameter order.
      return PaymentDetailsFragmentArgs(__beneficiary, __paymentType, __currencyAmount, __address,
          __remittanceInfo)
    }
  }
}
