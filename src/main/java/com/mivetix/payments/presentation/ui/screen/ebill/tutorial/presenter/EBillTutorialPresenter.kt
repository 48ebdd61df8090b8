/*
 * Maps the domain tutorial model into screen items. toItem converts the whole screen and calls
 * toPageItem for each page, which picks resource ids through the three map functions by page
 * subtype. The callbacks pass through unchanged, and fixed resources supply the close icon and the
 * button label.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial.presenter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.payments.domain.ebill.tutorial.model.ui.EBillTutorialPageItemUi
import com.mivetix.payments.domain.ebill.tutorial.model.ui.EBillTutorialUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.model.EBillTutorialPageItem
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.model.EBillTutorialScreenItem

internal object EBillTutorialPresenter {

    /**
     * pagesSize always equals the size of the mapped list, since map yields one page per input
     * item; the complete button is visible only once the tutorial is marked completed.
     */
    fun EBillTutorialUi.toItem(): EBillTutorialScreenItem =
        EBillTutorialScreenItem(
            items = items.map { it.toPageItem() },
            isCompleteButtonVisible = isTutorialCompleted,
            pagesSize = items.size,
            closeIconRes = R.drawable.payments_close,
            buttonLabelRes = R.string.payments_ebill_tutorial_button_done,
            onClose = onClose,
            onComplete = onComplete,
            onPageChanged = onPageChanged,
        )

    /**
     * Each field comes from a separate when on the item's subtype, so the title, image and
     * description always belong to the same kind of page.
     */
    fun EBillTutorialPageItemUi.toPageItem(): EBillTutorialPageItem =
        EBillTutorialPageItem(
            title = mapTitle(this),
            image = mapImage(this),
            desc = mapDesc(this),
        )

    /**
     * These when expressions have no else branch, so a new page subtype fails to compile here
     * until it is given its own resources.
     */
    @DrawableRes
    internal fun mapImage(item: EBillTutorialPageItemUi): Int = when (item) {
        is EBillTutorialPageItemUi.ActivationUi -> R.drawable.payments_ebill_tutorial_info
        is EBillTutorialPageItemUi.InvoicesInfoUi -> R.drawable.payments_ebill_tutorial_invoices
        is EBillTutorialPageItemUi.IssuerSelectionUi -> R.drawable.payments_ebill_tutorial_issuer
    }

    @StringRes
    internal fun mapTitle(item: EBillTutorialPageItemUi): Int = when (item) {
        is EBillTutorialPageItemUi.ActivationUi -> R.string.payments_ebill_tutorial_activation_title
        is EBillTutorialPageItemUi.InvoicesInfoUi -> R.string.payments_ebill_tutorial_invoice_title
        is EBillTutorialPageItemUi.IssuerSelectionUi -> R.string.payments_ebill_tutorial_issuer_title
    }

    @StringRes
    internal fun mapDesc(item: EBillTutorialPageItemUi): Int = when (item) {
        is EBillTutorialPageItemUi.ActivationUi -> R.string.payments_ebill_tutorial_activation_desc
        is EBillTutorialPageItemUi.InvoicesInfoUi -> R.string.payments_ebill_tutorial_invoice_desc
        is EBillTutorialPageItemUi.IssuerSelectionUi -> R.string.payments_ebill_tutorial_issuer_desc
    }
}
