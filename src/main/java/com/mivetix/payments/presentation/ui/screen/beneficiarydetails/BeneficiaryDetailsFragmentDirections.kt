/*
 * Describes the two navigation actions that leave the beneficiary details screen, each paired with
 * the arguments it carries. Two private NavDirections data classes hold the arguments, and the
 * companion's factory functions are the only way to create them, returning them typed as plain
 * NavDirections. When navigation reads `arguments`, the getter packs the fields into a new Bundle
 * under fixed string keys. It picks putParcelable or putSerializable by testing which interface
 * each declared item class implements. A required item whose class implements neither makes the
 * getter throw, while an optional item in that case is simply not written.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarydetails

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import java.io.Serializable

/**
 * The private constructor blocks instances; callers use only the companion functions.
 */
class BeneficiaryDetailsFragmentDirections private constructor() {
  /**
   * Because this is a data class, two actions built with equal arguments compare equal.
   */
  private data class GotoPaymentDetails(
    public val beneficiary: BeneficiaryNavItem,
    public val paymentType: PaymentTypeItem,
    public val currencyAmount: CurrencyAmountNavItem? = null,
    public val address: BeneficiaryAddressNavItem? = null,
    public val remittanceInfo: String? = null
  ) : NavDirections {
    /**
     * Fixed per class, so every instance of this action reaches the same navigation target.
     */
    public override val actionId: Int = R.id.goto_payment_details

    /**
     * A fresh Bundle is built on each read, so callers never share or mutate a stored one.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The check is on the declared class, not the runtime object, so the same branch is taken
        // on every call for a given build.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          result.putParcelable("beneficiary", this.beneficiary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          result.putSerializable("beneficiary", this.beneficiary as Serializable)
        } else {
          // Beneficiary is required, so a class that is neither Parcelable nor Serializable fails
          // here rather than navigating without it.
          throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The nullable cast lets a null currencyAmount through, so the key is written with a null
        // value; if the class fits neither interface, the key is left out and nothing throws.
        if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          result.putParcelable("currencyAmount", this.currencyAmount as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          result.putSerializable("currencyAmount", this.currencyAmount as Serializable?)
        }
        // Address follows the same optional rule as currencyAmount: null is stored under the key,
        // and an unsupported class omits the key.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
          result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
          result.putSerializable("address", this.address as Serializable?)
        }
        // PaymentType is required like beneficiary and throws under the same condition.
        if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          result.putParcelable("paymentType", this.paymentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          result.putSerializable("paymentType", this.paymentType as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Always written, even when null, so the receiver finds the key with a null value.
        result.putString("remittanceInfo", this.remittanceInfo)
        return result
      }
  }

  /**
   * Same packing rules as GotoPaymentDetails, but it carries no address argument.
   */
  private data class GotoBeneficiaryAddress(
    public val beneficiary: BeneficiaryNavItem,
    public val paymentType: PaymentTypeItem,
    public val currencyAmount: CurrencyAmountNavItem? = null,
    public val remittanceInfo: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_beneficiary_address

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          result.putParcelable("beneficiary", this.beneficiary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          result.putSerializable("beneficiary", this.beneficiary as Serializable)
        } else {
          throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          result.putParcelable("currencyAmount", this.currencyAmount as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          result.putSerializable("currencyAmount", this.currencyAmount as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          result.putParcelable("paymentType", this.paymentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          result.putSerializable("paymentType", this.paymentType as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("remittanceInfo", this.remittanceInfo)
        return result
      }
  }

  /**
   * The factories return NavDirections, which keeps the private classes out of callers' code.
   */
  public companion object {
    public fun gotoPaymentDetails(
      beneficiary: BeneficiaryNavItem,
      paymentType: PaymentTypeItem,
      currencyAmount: CurrencyAmountNavItem? = null,
      address: BeneficiaryAddressNavItem? = null,
      remittanceInfo: String? = null
    ): NavDirections = GotoPaymentDetails(beneficiary, paymentType, currencyAmount, address,
        remittanceInfo)

    /**
     * Takes the same arguments as gotoPaymentDetails except address.
     */
    public fun gotoBeneficiaryAddress(
      beneficiary: BeneficiaryNavItem,
      paymentType: PaymentTypeItem,
      currencyAmount: CurrencyAmountNavItem? = null,
      remittanceInfo: String? = null
    ): NavDirections = GotoBeneficiaryAddress(beneficiary, paymentType, currencyAmount,
        remittanceInfo)
  }
}
