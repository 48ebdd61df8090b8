/*
 * Builds the navigation action that leads from the payment details screen to the payment review
 * screen. The companion factory wraps the four required items and the optional beneficiary address
 * in a private NavDirections holder. Navigation reads actionId and then arguments, which packs
 * each value into a fresh Bundle under a fixed key. For each value it checks at runtime whether
 * the declared class is Parcelable or Serializable.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentSummaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, so gotoPaymentReview is the only
 * way to get an action.
 */
class PaymentDetailsFragmentDirections private constructor() {
  /**
   * As a data class, two actions carrying equal values compare equal.
   */
  private data class GotoPaymentReview(
    val beneficiary: BeneficiaryNavItem,
    val currencyAmount: CurrencyAmountNavItem,
    val paymentSummary: PaymentSummaryNavItem,
    val paymentType: PaymentTypeItem,
    val beneficiaryAddress: BeneficiaryAddressNavItem?,
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_payment_review

    /**
     * This getter runs on every read and builds a new Bundle each time, so changes to the fields
     * would show up on the next read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a class that implements both is stored as
        // a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          result.putParcelable("beneficiary", this.beneficiary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          result.putSerializable("beneficiary", this.beneficiary as Serializable)
        } else {
          // The exception is raised when arguments is read, not when the action is created by
          // gotoPaymentReview.
          throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The optional address has no throwing branch: if its class is neither Parcelable nor
        // Serializable, the key is left out. A null address is stored under the key as null.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
          result.putParcelable("beneficiaryAddress",
              this.beneficiaryAddress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
          result.putSerializable("beneficiaryAddress",
              this.beneficiaryAddress as Serializable?)
        }
        // Each required value follows the same Parcelable-then-Serializable order, and the keys
        // match the parameter names.
        if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          result.putParcelable("currencyAmount", this.currencyAmount as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          result.putSerializable("currencyAmount", this.currencyAmount as Serializable)
        } else {
          throw UnsupportedOperationException(CurrencyAmountNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java)) {
          result.putParcelable("paymentSummary", this.paymentSummary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java)) {
          result.putSerializable("paymentSummary", this.paymentSummary as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentSummaryNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The payment type is type-checked like the others, even though its name does not end in
        // NavItem.
        if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          result.putParcelable("paymentType", this.paymentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          result.putSerializable("paymentType", this.paymentType as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * The address defaults to null, so callers without an address can omit it and the Bundle will
     * hold null for that key.
     */
    public fun gotoPaymentReview(
      beneficiary: BeneficiaryNavItem,
      currencyAmount: CurrencyAmountNavItem,
      paymentSummary: PaymentSummaryNavItem,
      paymentType: PaymentTypeItem,
      beneficiaryAddress: BeneficiaryAddressNavItem? = null,
    ): NavDirections = GotoPaymentReview(beneficiary, currencyAmount, paymentSummary, paymentType,
        beneficiaryAddress)
  }
}
