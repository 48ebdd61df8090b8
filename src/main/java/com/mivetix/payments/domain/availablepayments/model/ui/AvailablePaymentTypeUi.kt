/*
 * Describes each payment row for display, holding its flags and the click handler to run. Unlike
 * the domain entity, every subtype takes isComingSoon from its caller rather than fixing it. Badge
 * state can be set only through EBill.
 */
package com.mivetix.payments.domain.availablepayments.model.ui

sealed class AvailablePaymentTypeUi(
    val isComingSoon: Boolean,
    val isVisible: Boolean,
    val haveBadge: Boolean = false,
    val clickEvent: () -> Unit,
) {
    class Domestic(isComingSoon: Boolean, isVisible: Boolean, clickEvent: () -> Unit) : AvailablePaymentTypeUi(
        isComingSoon = isComingSoon,
        isVisible = isVisible,
        clickEvent = clickEvent,
    )

    class International(isComingSoon: Boolean, isVisible: Boolean, clickEvent: () -> Unit) : AvailablePaymentTypeUi(
        isComingSoon = isComingSoon,
        isVisible = isVisible,
        clickEvent = clickEvent,
    )

    /**
     * The only subtype that forwards a badge flag, so any badge shown comes from here.
     */
    class EBill(isComingSoon: Boolean, isVisible: Boolean, haveBadge: Boolean, clickEvent: () -> Unit) : AvailablePaymentTypeUi(
        isComingSoon = isComingSoon,
        isVisible = isVisible,
        haveBadge = haveBadge,
        clickEvent = clickEvent,
    )

    class QR(isComingSoon: Boolean, isVisible: Boolean, clickEvent: () -> Unit) : AvailablePaymentTypeUi(
        isComingSoon = isComingSoon,
        isVisible = isVisible,
        clickEvent = clickEvent,
    )
}
