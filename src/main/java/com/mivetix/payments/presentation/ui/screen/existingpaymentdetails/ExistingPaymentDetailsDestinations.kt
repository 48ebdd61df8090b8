/*
 * Defines the targets the existing-payment-details screen can navigate to, each carrying the
 * beneficiary, the payment type and optional remittance text forward to a domestic payment step.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails

import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

sealed interface ExistingPaymentDetailsDestinations : Destination {

    class ToDomesticAmount(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem,
        val beneficiaryAddress: BeneficiaryAddressNavItem?,
        val currencyAmount: CurrencyAmountNavItem?,
        val remittanceInfo: String?,
    ) : ExistingPaymentDetailsDestinations

    /**
     * Has no address field but requires a non-null currency amount.
     */
    class ToDomesticAddress(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem,
        val remittanceInfo: String?,
    ) : ExistingPaymentDetailsDestinations
}
