/*
 * Builds the navigation directions that leave the QR bill screen: one bare action to beneficiary
 * details, and two actions that carry arguments, to payment details and to beneficiary address.
 * The companion factories wrap their parameters in private data classes that implement
 * NavDirections. Each of these classes pairs a fixed action id with a Bundle that is rebuilt from
 * its fields every time arguments is read. The Bundle keys are the parameter names. Each item is
 * stored as Parcelable or Serializable according to which interface its declared class implements,
 * a check made by reflection at runtime.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import java.io.Serializable

public class QrBillFragmentDirections private constructor() {
  public companion object {
    /**
     * Carries no arguments, so the destination receives an empty Bundle.
     */
    public fun gotoBeneficiaryDetails(): NavDirections = ActionOnlyNavDirections(R.id.goto_beneficiary_details)

    /**
     * The optional items default to null, so a caller passes only the values the scan produced.
     * All of them are still written to the Bundle, with null values.
     */
    public fun gotoPaymentDetails(
      beneficiary: BeneficiaryNavItem,
      paymentType: PaymentTypeItem,
      currencyAmount: CurrencyAmountNavItem? = null,
      address: BeneficiaryAddressNavItem? = null,
      remittanceInfo: String? = null,
    ): NavDirections = GotoPaymentDetails(
      beneficiary = beneficiary,
      paymentType = paymentType,
      currencyAmount = currencyAmount,
      address = address,
      remittanceInfo = remittanceInfo
    )

    public fun gotoBeneficiaryAddress(
      beneficiary: BeneficiaryNavItem,
      paymentType: PaymentTypeItem,
      currencyAmount: CurrencyAmountNavItem? = null,
      remittanceInfo: String? = null,
    ): NavDirections = GotoBeneficiaryAddress(
      beneficiary = beneficiary,
      paymentType = paymentType,
      currencyAmount = currencyAmount,
      remittanceInfo = remittanceInfo
    )
  }

  /**
   * Being a data class, two instances built from equal values compare equal and hash the same.
   */
  private data class GotoPaymentDetails(
    public val beneficiary: BeneficiaryNavItem,
    public val paymentType: PaymentTypeItem,
    public val currencyAmount: CurrencyAmountNavItem? = null,
    public val address: BeneficiaryAddressNavItem? = null,
    public val remittanceInfo: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_payment_details

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on every read, so changing a returned Bundle does not affect later
        // reads.
        val result = Bundle()
        // The check is made on the declared class, not on the runtime object, and Parcelable is
        // tried first. A class that implements both interfaces is therefore stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          result.putParcelable("beneficiary", this.beneficiary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
          result.putSerializable("beneficiary", this.beneficiary as Serializable)
        } else {
          // The required items have no fallback, so a type that implements neither interface fails
          // here when the arguments are read, not when the directions are created.
          throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null currencyAmount is still written under its key with a null value. If the type
        // implements neither interface, the key is left out and nothing is thrown.
        if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          result.putParcelable("currencyAmount", this.currencyAmount as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
          result.putSerializable("currencyAmount", this.currencyAmount as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
          result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)
            ) {
          result.putSerializable("address", this.address as Serializable?)
        }
        // paymentType is written after the optional items; Bundle key order plays no part in how
        // values are read back.
        if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          result.putParcelable("paymentType", this.paymentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
          result.putSerializable("paymentType", this.paymentType as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString stores the key even when the value is null, so the receiver finds the key
        // present with a null value.
        result.putString("remittanceInfo", this.remittanceInfo)
        return result
      }
  }

  /**
   * Mirrors GotoPaymentDetails without the address, under its own action id.
   */
  private data class GotoBeneficiaryAddress(
    public val beneficiary: BeneficiaryNavItem,
    public val paymentType: PaymentTypeItem,
    public val currencyAmount: CurrencyAmountNavItem? = null,
    public val remittanceInfo: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_beneficiary_address

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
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
        // Like the payment-details case, a null amount is written with a null value, and a type
        // that implements neither interface is skipped.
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
}
