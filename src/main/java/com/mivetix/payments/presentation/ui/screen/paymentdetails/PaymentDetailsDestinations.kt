/*
 * Declares the navigation targets that the payment details screen can request. Because the
 * interface is sealed, a `when` over PaymentDetailsDestinations can be exhaustive.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails

import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentSummaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

sealed interface PaymentDetailsDestinations : Destination {

    /**
     * Carries what the review step receives, and only beneficiaryAddress may be null. As a plain
     * class rather than a data class, two instances compare by identity.
     */
    class ToPaymentReview(
        val beneficiary: BeneficiaryNavItem,
        val beneficiaryAddress: BeneficiaryAddressNavItem?,
        val currencyAmount: CurrencyAmountNavItem,
        val paymentSummary: PaymentSummaryNavItem,
        val paymentType: PaymentTypeItem,
    ) : PaymentDetailsDestinations
}
