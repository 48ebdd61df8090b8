/*
 * Declares a single navigation Destination, ToPaymentDetails, which carries a beneficiary, its
 * address, a payment type and a nullable currency amount as read-only properties.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiaryaddress

import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

/**
 * Because the interface is sealed, its implementations are fixed within this module and package,
 * so a when over it can be exhaustive without an else branch.
 */
sealed interface BeneficiaryAddressDestinations : Destination {
    /**
     * This is not a data class, so equality is by identity: two instances with identical
     * properties are not equal.
     */
    class ToPaymentDetails(
        val beneficiary: BeneficiaryNavItem,
        val beneficiaryAddress: BeneficiaryAddressNavItem,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem?
    ) : BeneficiaryAddressDestinations
}
