/*
 * Pairs a creditor's IBAN details with the creditor's name and optional address.
 */
package com.mivetix.payments.domain.qr.model.ui

data class CreditorInfoUi(
    val iban: IbanUi,
    val creditor: CreditorUi
)
