/*
 * Maps a QR bill into the beneficiary and currency-amount navigation items of the payment details
 * model; each function reads a separate part of the bill.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.mapper

import com.mivetix.payments.domain.qr.model.ui.QrBillUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import java.math.BigDecimal

/**
 * The bank name is left null; toAddress maps the creditor address separately.
 */
internal fun QrBillUi.toBeneficiary(): BeneficiaryNavItem {
    return BeneficiaryNavItem(
        iban = creditorInfo.iban.fullIban,
        name = creditorInfo.creditor.name,
        bankName = null,
        referenceNumber = paymentReference.reference.value
    )
}

internal fun QrBillUi.toCurrencyAmount(): CurrencyAmountNavItem {
    // A bill without an amount maps to BigDecimal zero, so the navigation item always receives a
    // non-null amount.
    return CurrencyAmountNavItem(
        amount = currencyAmount.amount ?: BigDecimal.valueOf(0),
        currency = currencyAmount.currency,
    )
}
