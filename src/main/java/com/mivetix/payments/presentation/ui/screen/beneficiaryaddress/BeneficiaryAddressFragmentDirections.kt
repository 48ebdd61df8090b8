/*
 * Builds the navigation action that opens the payment details screen and turns its values into a
 * Bundle. The public factory in the companion returns the action only as the NavDirections
 * interface, so callers never see the private class. The navigation component reads actionId and
 * arguments when navigating. The Bundle is built fresh each time arguments is read. Each nav item
 * goes under its own key as Parcelable or Serializable, depending on which interface its declared
 * class implements. Beneficiary and payment type are required. The optional values may be null.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiaryaddress

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import java.io.Serializable

@Suppress("unused")
class BeneficiaryAddressFragmentDirections private constructor() {
    /**
     * Holds the screen's values unchanged. Being a data class, two actions with equal values
     * compare equal.
     */
    private data class GotoPaymentDetails(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem? = null,
        val address: BeneficiaryAddressNavItem? = null,
        val remittanceInfo: String? = null,
    ) : NavDirections {
        /**
         * The destination or action id in the navigation graph that this direction triggers.
         */
        override val actionId: Int = R.id.goto_payment_details

        @Suppress("CyclomaticComplexMethod", "ComplexCondition")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the declared class, not on the runtime value, so each
                // branch is fixed for a given type. Parcelable is preferred when a class
                // implements both interfaces.
                if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putParcelable("beneficiary", this.beneficiary as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putSerializable("beneficiary", this.beneficiary as Serializable)
                } else {
                    // This is thrown only when arguments is read, not when the action is created.
                    throw UnsupportedOperationException(
                        "${BeneficiaryNavItem::class.java.name} must implement Parcelable or Serializable or must be " +
                            "an Enum."
                    )
                }
                // Optional values are cast to nullable types, so a null is stored under the key.
                // If the class implements neither interface, no entry is written for that key.
                if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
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
                    throw UnsupportedOperationException(
                        "${PaymentTypeItem::class.java.name} must implement Parcelable or Serializable or must be " +
                            "an Enum."
                    )
                }
                // remittanceInfo is always written, even when it is null.
                result.putString("remittanceInfo", this.remittanceInfo)
                return result
            }
    }

    companion object {
        /**
         * Only currencyAmount, address and remittanceInfo have defaults, so beneficiary and
         * paymentType must always be passed.
         */
        fun gotoPaymentDetails(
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
            remittanceInfo = remittanceInfo,
        )
    }
}
