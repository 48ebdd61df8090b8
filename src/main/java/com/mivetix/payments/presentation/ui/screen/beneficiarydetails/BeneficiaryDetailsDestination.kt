/*
 * Lists the navigation targets reachable from the beneficiary details screen, each carrying the
 * data that screen needs.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarydetails

import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

internal sealed interface BeneficiaryDetailsDestination : Destination {
    /**
     * Carries only the beneficiary and payment type.
     */
    class ToBeneficiaryAddress(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem
    ) : BeneficiaryDetailsDestination

    /**
     * Address and currency amount are nullable, so this target can be built without either;
     * beneficiary and payment type are always required.
     */
    class ToPaymentDetails(
        val beneficiary: BeneficiaryNavItem,
        val beneficiaryAddress: BeneficiaryAddressNavItem?,
        val paymentType: PaymentTypeItem,
        val currencyAmountUi: CurrencyAmountUi?
    ) : BeneficiaryDetailsDestination
}
