/*
 * Builds the navigation actions that leave the existing-payment-details screen for the domestic
 * address step or the domestic amount step. Callers use the two companion factories, which return
 * a private data class implementing NavDirections. Each class exposes a fixed action ID and a
 * fresh Bundle of its arguments. The Bundle is filled by checking each argument's declared class
 * for Parcelable first and Serializable second. A required argument whose class is neither throws,
 * while an optional one is left out of the Bundle.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails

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
 * The private constructor means the type is never instantiated; the companion factories are the
 * only way to get its directions.
 */
class ExistingPaymentDetailsFragmentDirections private constructor() {

    /**
     * Holds the arguments for the address action; being a data class, two instances with equal
     * fields compare equal.
     */
    private data class ToDomesticAddress(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem? = null,
        val remittanceInfo: String? = null
    ) : NavDirections {
        /**
         * Resolved from the generated resource IDs, so renaming the action in the navigation graph
         * changes this reference.
         */
        override val actionId: Int
            get() = R.id.to_domestic_address

        /**
         * Rebuilt on every read, so each caller gets a separate Bundle reflecting the current
         * field values.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test uses the declared class, not the runtime instance, so the branch is the
                // same on every call; a class implementing both interfaces is stored as Parcelable
                // because that check comes first.
                if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putParcelable("beneficiary", this.beneficiary as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putSerializable("beneficiary", this.beneficiary as Serializable)
                } else {
                    // beneficiary is required, so a class that is neither Parcelable nor
                    // Serializable fails here and no Bundle is returned.
                    throw UnsupportedOperationException(
                        BeneficiaryNavItem::class.java.name +
                                    " must implement Parcelable or Serializable or must" +
                                    " be an Enum."
                    )
                }
                // currencyAmount is optional: a null value is still stored under its key, but if
                // the class is neither Parcelable nor Serializable the key is skipped without an
                // error.
                if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    result.putParcelable("currencyAmount", this.currencyAmount as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    result.putSerializable("currencyAmount", this.currencyAmount as Serializable?)
                }
                // paymentType is required like beneficiary and throws on the same condition.
                if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
                    result.putParcelable("paymentType", this.paymentType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
                    result.putSerializable("paymentType", this.paymentType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        PaymentTypeItem::class.java.name +
                                    " must implement Parcelable or Serializable or must" +
                                    " be an Enum."
                    )
                }
                // putString accepts null, so the remittanceInfo key is present even when no text
                // was given.
                result.putString("remittanceInfo", this.remittanceInfo)
                return result
            }
    }

    /**
     * Same as the address action, with an extra optional address argument for the amount step.
     */
    private data class ToDomesticAmount(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem? = null,
        val address: BeneficiaryAddressNavItem? = null,
        val remittanceInfo: String? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.to_domestic_amount

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putParcelable("beneficiary", this.beneficiary as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putSerializable("beneficiary", this.beneficiary as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        BeneficiaryNavItem::class.java.name +
                                    " must implement Parcelable or Serializable or must" +
                                    " be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    result.putParcelable("currencyAmount", this.currencyAmount as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    result.putSerializable("currencyAmount", this.currencyAmount as Serializable?)
                }
                // address follows the currencyAmount rule: null is stored, and an unsupported
                // class is skipped silently.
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
                        PaymentTypeItem::class.java.name +
                                    " must implement Parcelable or Serializable or must" +
                                    " be an Enum."
                    )
                }
                result.putString("remittanceInfo", this.remittanceInfo)
                return result
            }
    }

    companion object {
        /**
         * Only beneficiary and paymentType are mandatory; the other three default to null and
         * reach the Bundle as null entries.
         */
        fun toDomesticAmount(
            beneficiary: BeneficiaryNavItem,
            paymentType: PaymentTypeItem,
            currencyAmount: CurrencyAmountNavItem? = null,
            address: BeneficiaryAddressNavItem? = null,
            remittanceInfo: String? = null
        ): NavDirections {
            return ToDomesticAmount(beneficiary, paymentType, currencyAmount, address, remittanceInfo)
        }

        /**
         * There is no address parameter, so the Bundle built for this action never contains an
         * address key.
         */
        fun toDomesticAddress(
            beneficiary: BeneficiaryNavItem,
            paymentType: PaymentTypeItem,
            currencyAmount: CurrencyAmountNavItem? = null,
            remittanceInfo: String? = null
        ): NavDirections {
            return ToDomesticAddress(beneficiary, paymentType, currencyAmount, remittanceInfo)
        }
    }
}
