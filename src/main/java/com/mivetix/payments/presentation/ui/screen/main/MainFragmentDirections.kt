/*
 * Builds the navigation actions that leave the main screen, each as a NavDirections value pairing
 * an action id from R.id with an argument Bundle. The companion object's factory methods are the
 * only way to get these values. Destinations that need no input get an ActionOnlyNavDirections,
 * which carries no arguments. The three private data classes hold typed payment and beneficiary
 * values and turn them into a Bundle only when their arguments property is read. Each class checks
 * at run time whether an argument's class is Parcelable or Serializable, and picks the matching
 * Bundle method.
 */
package com.mivetix.payments.presentation.ui.screen.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentDetailsItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import java.io.Serializable

/**
 * The private constructor stops anyone creating this class, so callers reach every action through
 * the companion functions.
 */
class MainFragmentDirections private constructor() {
    companion object {
        /**
         * Each ActionOnlyNavDirections factory here sends only its action id, so the destination
         * receives an empty argument set.
         */
        fun gotoQrBill(): NavDirections = ActionOnlyNavDirections(R.id.goto_qr_bill)

        fun gotoBeneficiaryList(): NavDirections = ActionOnlyNavDirections(R.id.goto_beneficiary_list)

        fun gotoBeneficiaryDetails(): NavDirections = ActionOnlyNavDirections(R.id.goto_beneficiary_details)

        /**
         * Only beneficiary and paymentType are required. The other two default to null, and they
         * are still written to the bundle under their keys as null values.
         */
        fun gotoBeneficiaryAddress(
            beneficiary: BeneficiaryNavItem,
            paymentType: PaymentTypeItem,
            currencyAmount: CurrencyAmountNavItem? = null,
            remittanceInfo: String? = null,
        ): NavDirections =
            GotoBeneficiaryAddress(beneficiary, paymentType, currencyAmount, remittanceInfo)

        /**
         * The payment is required, and it is the only value this action carries to the
         * existing-payment screen.
         */
        fun gotoExistingPaymentDetails(payment: ExistingPaymentDetailsItem): NavDirections =
            GotoExistingPaymentDetails(payment)

        /**
         * This takes the same arguments as gotoBeneficiaryAddress plus an optional address, so a
         * beneficiary and address collected earlier can be forwarded together.
         */
        fun gotoPaymentDetails(
            beneficiary: BeneficiaryNavItem,
            paymentType: PaymentTypeItem,
            currencyAmount: CurrencyAmountNavItem? = null,
            address: BeneficiaryAddressNavItem? = null,
            remittanceInfo: String? = null,
        ): NavDirections =
            GotoPaymentDetails(
                beneficiary, paymentType, currencyAmount, address, remittanceInfo
            )

        fun gotoCustomerCare(): NavDirections = ActionOnlyNavDirections(R.id.goto_customer_care)

        fun gotoEBillTermsAndConditions(): NavDirections =
            ActionOnlyNavDirections(R.id.goto_e_bill_terms_and_conditions)

        fun gotoEBillTutorial(): NavDirections = ActionOnlyNavDirections(R.id.goto_e_bill_tutorial)

        fun gotoEBillError(): NavDirections = ActionOnlyNavDirections(R.id.goto_e_bill_error)
    }

    /**
     * As a data class, two instances with equal fields are equal and share a hash code, so equal
     * requests compare as the same action.
     */
    private data class GotoBeneficiaryAddress(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem? = null,
        val remittanceInfo: String? = null,
    ) : NavDirections {
        /**
         * The action id is fixed per class, so the navigation graph entry for
         * goto_beneficiary_address decides where this lands.
         */
        override val actionId: Int = R.id.goto_beneficiary_address

        /**
         * The casts below are made only after the isAssignableFrom checks confirm the class
         * implements the target interface.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changing a returned bundle
                // never changes this object or later reads.
                val result = Bundle()
                // Parcelable is tested before Serializable, so a type implementing both goes in
                // through putParcelable. A required argument whose class implements neither makes
                // the getter throw instead of returning a bundle.
                if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putParcelable("beneficiary", this.beneficiary as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putSerializable("beneficiary", this.beneficiary as Serializable)
                } else {
                    throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // For an optional argument there is no else branch. If its class implemented
                // neither interface, the key would simply be left out. A null currencyAmount is
                // stored as a null value under the key.
                if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    result.putParcelable("currencyAmount", this.currencyAmount as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    result.putSerializable("currencyAmount", this.currencyAmount as Serializable?)
                }

                // The arguments are written in the order beneficiary, currencyAmount, paymentType,
                // remittanceInfo. A throw on paymentType happens after the earlier keys are
                // already in the discarded bundle, so callers get no partial result.
                if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
                    result.putParcelable("paymentType", this.paymentType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
                    result.putSerializable("paymentType", this.paymentType as Serializable)
                } else {
                    throw UnsupportedOperationException(PaymentTypeItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // putString accepts null, so the remittanceInfo key is always present and is null
                // when no text was passed.
                result.putString("remittanceInfo", this.remittanceInfo)
                return result
            }
    }

    private data class GotoExistingPaymentDetails(val payment: ExistingPaymentDetailsItem) :
        NavDirections {
        /**
         * Reading arguments gives a bundle with the single key payment.
         */
        override val actionId: Int = R.id.goto_existing_payment_details

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This is the same Parcelable-first, throw-otherwise rule used for required
                // arguments in the other classes.
                if (Parcelable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java)) {
                    result.putParcelable("payment", this.payment as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ExistingPaymentDetailsItem::class.java)) {
                    result.putSerializable("payment", this.payment as Serializable)
                } else {
                    throw UnsupportedOperationException(ExistingPaymentDetailsItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    /**
     * This mirrors GotoBeneficiaryAddress, with one more optional address field stored under the
     * key address.
     */
    private data class GotoPaymentDetails(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem? = null,
        val address: BeneficiaryAddressNavItem? = null,
        val remittanceInfo: String? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.goto_payment_details

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putParcelable("beneficiary", this.beneficiary as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    result.putSerializable("beneficiary", this.beneficiary as Serializable)
                } else {
                    throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    result.putParcelable("currencyAmount", this.currencyAmount as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    result.putSerializable("currencyAmount", this.currencyAmount as Serializable?)
                }

                // Address follows the optional-argument rule. A null address is written as a null
                // value, and a class implementing neither interface leaves the key out without an
                // error.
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
                    throw UnsupportedOperationException(PaymentTypeItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The remittanceInfo key is always added last and may hold null, matching the
                // beneficiary-address action.
                result.putString("remittanceInfo", this.remittanceInfo)
                return result
            }
    }
}
