/*
 * Turns the domain EBillPortalUi and an invoice count into an EBillPortalItem. Icons, title and
 * button label are fixed. The subtitle, its arguments and the description each choose a
 * with-invoices or no-invoices variant on the same count > 0 test, so the three always agree. Both
 * click callbacks pass straight through from the domain object.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.presenter

import com.mivetix.payments.domain.ebill.portal.model.ui.EBillPortalUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.ebill.portal.model.EBillPortalItem

object EBillPortalPresenter {

    fun EBillPortalUi.toItem(invoicesCount: Int) = EBillPortalItem(
        closeIconRes = R.drawable.payments_close,
        titleRes = R.string.payments_ebill_invoices_dialog_title,
        unSubscriptionRes = R.string.payments_ebill_notification_overlay_unsubscribe_button_title,
        logoRes = R.drawable.payments_ebill_logo,
        subTitleRes = mapSubTitle(invoicesCount),
        subTitleArgs = mapSubTitleArgs(invoicesCount),
        descRes = mapDesc(invoicesCount),
        buttonLabelRes = R.string.payments_ebill_invoices_dialog_button,
        onAccessClick = onAccessClick,
        onUnSubscribeClick = onUnSubscribeClick,
    )

    /**
     * For example, a count of 3 gives listOf(3) for the with-invoices subtitle, while 0 or a
     * negative count gives null, which matches the no-invoices string.
     */
    fun mapSubTitleArgs(invoicesCount: Int): List<Int>? =
        if (invoicesCount > 0) listOf(invoicesCount) else null

    fun mapSubTitle(invoicesCount: Int): Int =
        if (invoicesCount > 0) {
            R.string.payments_ebill_invoices_dialog_subtitle_with_invoices
        } else {
            R.string.payments_ebill_invoices_dialog_subtitle_no_invoices
        }

    fun mapDesc(invoicesCount: Int): Int =
        if (invoicesCount > 0) {
            R.string.payments_ebill_invoices_dialog_desc_with_invoices
        } else {
            R.string.payments_ebill_invoices_dialog_desc_no_invoices
        }
}
