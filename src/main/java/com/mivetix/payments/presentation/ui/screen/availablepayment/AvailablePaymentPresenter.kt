/*
 * Converts the available-payment screen's domain UI models into presentation items that carry
 * drawable and string resource ids. The screen-level toItem maps each entry of items through the
 * per-type toItem, keeping list order, and attaches the caller's reInitialize callback unchanged.
 * Each payment type gets a fixed icon, label and icon size. The badge, coming-soon, visibility and
 * click values are copied straight from the domain object.
 */
package com.mivetix.payments.presentation.ui.screen.availablepayment

import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentScreenUi
import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentTypeUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.availablepayment.model.AvailablePaymentItem
import com.mivetix.payments.presentation.ui.screen.availablepayment.model.AvailablePaymentScreenItem

class AvailablePaymentPresenter {
    companion object {
        /**
         * An empty items list yields a screen item with an empty list; reInitialize is only stored
         * here and never invoked.
         */
        fun AvailablePaymentScreenUi.toItem(reInitialize: () -> Unit): AvailablePaymentScreenItem = AvailablePaymentScreenItem(items.map { it.toItem() }, reInitialize)

        /**
         * The when has no else branch, so as an expression it compiles only while these four
         * branches cover every subtype; adding a subtype forces a new branch here.
         */
        fun AvailablePaymentTypeUi.toItem(): AvailablePaymentItem = when (this) {
            is AvailablePaymentTypeUi.Domestic -> {
                AvailablePaymentItem(
                    iconDrawableRes = R.drawable.payments_type_domestic,
                    labelStringRes = R.string.payments_type_domestic_label,
                    iconSize = 26,
                    haveBadge = haveBadge,
                    isComingSoon = isComingSoon,
                    isVisible = isVisible,
                    clickEvent = clickEvent
                )
            }
            is AvailablePaymentTypeUi.International -> {
                AvailablePaymentItem(
                    iconDrawableRes = R.drawable.payments_type_international,
                    labelStringRes = R.string.payments_type_international_label,
                    iconSize = 26,
                    haveBadge = haveBadge,
                    isComingSoon = isComingSoon,
                    isVisible = isVisible,
                    clickEvent = clickEvent
                )
            }
            is AvailablePaymentTypeUi.QR -> {
                AvailablePaymentItem(
                    iconDrawableRes = R.drawable.payments_type_qr,
                    labelStringRes = R.string.payments_type_qr_label,
                    iconSize = 26,
                    haveBadge = haveBadge,
                    isComingSoon = isComingSoon,
                    isVisible = isVisible,
                    clickEvent = clickEvent
                )
            }
            is AvailablePaymentTypeUi.EBill -> {
                // EBill alone uses icon size 32; the other three types use 26.
                AvailablePaymentItem(
                    iconDrawableRes = R.drawable.payments_type_e_bill,
                    labelStringRes = R.string.payments_type_e_bill_label,
                    iconSize = 32,
                    haveBadge = haveBadge,
                    isComingSoon = isComingSoon,
                    isVisible = isVisible,
                    clickEvent = clickEvent
                )
            }
        }
    }
}
