/*
 * Holds a creditor's name and an address that may be null.
 */
package com.mivetix.payments.domain.qr.model.ui

data class CreditorUi(
    val name: String,
    val address: QrBillAddressUi?
)
