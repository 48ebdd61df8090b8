/*
 * Lists the screens the QR bill scan can lead to, each a Destination that QrBillFragment builds
 * from a scan event and passes to JetpackNavigator, with the data read from the bill carried as
 * fields.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan

import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

sealed interface QrBillDestinations : Destination {

    /**
     * Has no payload, so the next screen starts without prefilled bill data.
     */
    object ToDomestic : QrBillDestinations

    class ToDomesticAddress(
        val beneficiary: BeneficiaryNavItem,
        val currencyAmount: CurrencyAmountNavItem,
        val paymentType: PaymentTypeItem,
        val remittanceInfo: String?
    ) : QrBillDestinations

    class ToDomesticAmount(
        val beneficiary: BeneficiaryNavItem,
        val beneficiaryAddress: BeneficiaryAddressNavItem,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem?,
        val remittanceInfo: String?
    ) : QrBillDestinations
}
