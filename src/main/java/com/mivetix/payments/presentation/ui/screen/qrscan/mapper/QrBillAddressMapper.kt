/*
 * Converts a QR bill address into the payment details navigation item, carrying the country
 * alongside the string from toFullAddressString.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.mapper

import com.mivetix.payments.domain.qr.model.ui.QrBillAddressUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem

internal fun QrBillAddressUi.toAddress(): BeneficiaryAddressNavItem {
    return BeneficiaryAddressNavItem(
        fullAddress = toFullAddressString(),
        country = country
    )
}
