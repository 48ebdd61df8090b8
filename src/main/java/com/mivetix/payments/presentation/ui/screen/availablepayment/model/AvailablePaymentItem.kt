/*
 * Holds one payment option's resources, flags and click action; its disabled look follows
 * isComingSoon alone.
 */
package com.mivetix.payments.presentation.ui.screen.availablepayment.model

data class AvailablePaymentItem(
    val iconDrawableRes: Int,
    val labelStringRes: Int,
    val iconSize: Int,
    val isComingSoon: Boolean,
    val isVisible: Boolean,
    val haveBadge: Boolean,
    val clickEvent: () -> Unit
) {
    val shouldLookAsDisabled: Boolean = isComingSoon
}
