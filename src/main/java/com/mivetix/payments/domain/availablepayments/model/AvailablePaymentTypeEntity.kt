/*
 * Models each payment type as a sealed subtype with coming-soon and visibility flags; the
 * exhaustive when in copy must gain a branch for every new subtype.
 */
package com.mivetix.payments.domain.availablepayments.model

sealed class AvailablePaymentTypeEntity(
    val isComingSoon: Boolean = false,
    val isVisible: Boolean = true,
) {

    /**
     * Builds a new instance of the same subtype with only the visibility changed, so isComingSoon
     * always comes back as that subtype's fixed value.
     */
    fun copy(isVisible: Boolean = this.isVisible) = when (this) {
        is DomesticPaymentType -> DomesticPaymentType(isVisible)
        is InternationalPaymentType -> InternationalPaymentType(isVisible)
        is QRPaymentType -> QRPaymentType(isVisible)
        is EBillType -> EBillType(isVisible)
    }

    class DomesticPaymentType(isVisible: Boolean) : AvailablePaymentTypeEntity(
        isVisible = isVisible
    )

    class InternationalPaymentType(isVisible: Boolean) : AvailablePaymentTypeEntity(
        isComingSoon = true,
        isVisible = isVisible,
    )

    class EBillType(isVisible: Boolean) : AvailablePaymentTypeEntity(
        isVisible = isVisible,
    )

    class QRPaymentType(isVisible: Boolean) : AvailablePaymentTypeEntity(
        isVisible = isVisible,
    )
}
