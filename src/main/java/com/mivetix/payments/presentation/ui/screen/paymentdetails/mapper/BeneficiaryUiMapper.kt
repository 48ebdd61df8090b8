/*
 * Maps between BeneficiaryNavItem and domain BeneficiaryUi in both directions, copying iban, name,
 * bankName and referenceNumber unchanged, so a round trip keeps all four values.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper

import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem

fun BeneficiaryNavItem.toUi() = BeneficiaryUi(
    iban = iban,
    name = name,
    bankName = bankName,
    referenceNumber = referenceNumber,
)

fun BeneficiaryUi.toNavItem() = BeneficiaryNavItem(
    iban = iban,
    name = name,
    bankName = bankName,
    referenceNumber = referenceNumber,
)
