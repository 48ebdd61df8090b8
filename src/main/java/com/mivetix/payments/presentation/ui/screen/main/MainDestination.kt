/*
 * Defines the closed set of navigation targets under MainDestination, which extends Destination.
 * Because the interface is sealed, an exhaustive `when` over it must handle every case. Objects
 * carry no arguments; classes carry the nav items their target needs.
 */
package com.mivetix.payments.presentation.ui.screen.main

import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentDetailsItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

sealed interface MainDestination : Destination {
    object ToInternational : MainDestination
    object ToDomestic : MainDestination
    object ToQrBill : MainDestination
    object ToEBillError : MainDestination
    object ToCustomerCare : MainDestination
    object ToTermsAndConditions : MainDestination

    /**
     * These are plain classes, not data classes, so two instances with equal fields are still
     * unequal.
     */
    class ToExistingPaymentDetails(
        val payment: ExistingPaymentDetailsItem,
    ) : MainDestination

    class ToBeneficiaryAddress(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem,
    ) : MainDestination

    /**
     * Beneficiary and payment type are required, while address and currency amount may be null.
     */
    class ToPaymentDetails(
        val beneficiary: BeneficiaryNavItem,
        val beneficiaryAddress: BeneficiaryAddressNavItem?,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem?,
    ) : MainDestination
}
