/*
 * Models an address either as two free lines or as structured fields that carry such lines, and
 * renders either kind as newline-joined text.
 */
package com.mivetix.payments.domain.qr.model.ui

sealed interface QrBillAddressUi {
    val country: String

    fun toFullAddressString(): String {
        // The structured fields are not used here, and country is never printed; for example,
        // line1 " " with line2 "8000 Zurich" yields just "8000 Zurich".
        val combined = when (this) {
            is CombinedAddressUi -> this
            is StructuredAddressUi -> this.combinedAddress
        }
        // A blank first line is left out of the joined address
        return listOfNotNull(
            combined.line1.takeIf { it.isNotBlank() },
            combined.line2
        ).joinToString("\n")
    }

    data class CombinedAddressUi(
        val line1: String,
        val line2: String,
        override val country: String
    ) : QrBillAddressUi

    data class StructuredAddressUi(
        val street: String,
        val building: String,
        val postCode: String,
        val town: String,
        override val country: String,
        val combinedAddress: CombinedAddressUi
    ) : QrBillAddressUi
}
