/*
 * Renders the eBill invoices dialog body and provides two previews of it. EBillInvoicesScreen
 * draws a full-width surface in the payments container colour, places a ConstraintLayout inside
 * it, and passes every argument unchanged to EBillInvoicesScreenContent. It keeps no state of its
 * own. The two previews build items that differ only in the subtitle resource, the subtitle
 * arguments and the description resource.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.ebill.portal.model.EBillPortalItem

/**
 * Displays the eBill invoices dialog content for the given [item],
 * inside a surface with rounded top corners.
 */
@Composable
fun EBillInvoicesScreen(
    item: EBillPortalItem,
    isLoading: Boolean,
    onCloseListener: () -> Unit,
    onUnSubscribeListener: () -> Unit,
) {
    // Only the two top corners get a 15dp radius, and the bottom corners stay square.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = 15.dp,
            topEnd = 15.dp
        ),
        color = colorResource(R.color.payments_container)
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The arguments are positional, so they reach the callee in this order: the item, the
            // loading flag, the close listener, then the unsubscribe listener.
            EBillInvoicesScreenContent(
                item,
                isLoading,
                onCloseListener,
                onUnSubscribeListener
            )
        }
    }
}

@Preview
@Composable
fun EBillNoInvoicesScreenPreview() {
    // This no-invoices item passes null for subTitleArgs.
    val ebillPortalItem = EBillPortalItem(
        closeIconRes = R.drawable.payments_close,
        titleRes = R.string.payments_ebill_invoices_dialog_title,
        unSubscriptionRes = R.string.payments_ebill_notification_overlay_unsubscribe_button_title,
        logoRes = R.drawable.payments_ebill_logo,
        subTitleRes = R.string.payments_ebill_invoices_dialog_subtitle_no_invoices,
        subTitleArgs = null,
        descRes = R.string.payments_ebill_invoices_dialog_desc_no_invoices,
        buttonLabelRes = R.string.payments_ebill_invoices_dialog_button,
        onAccessClick = {},
        onUnSubscribeClick = {}
    )
    // Loading is false and both listeners are empty lambdas, so the preview shows the idle state
    // and clicks do nothing.
    EBillInvoicesScreen(ebillPortalItem, false, {}, {})
}

@Preview
@Composable
fun EBillWithInvoicesScreenPreview() {
    // subTitleArgs carries a single value, 1, with the with-invoices subtitle.
    val ebillPortalItem = EBillPortalItem(
        closeIconRes = R.drawable.payments_close,
        titleRes = R.string.payments_ebill_invoices_dialog_title,
        unSubscriptionRes = R.string.payments_ebill_notification_overlay_unsubscribe_button_title,
        logoRes = R.drawable.payments_ebill_logo,
        subTitleRes = R.string.payments_ebill_invoices_dialog_subtitle_with_invoices,
        subTitleArgs = listOf(1),
        descRes = R.string.payments_ebill_invoices_dialog_desc_with_invoices,
        buttonLabelRes = R.string.payments_ebill_invoices_dialog_button,
        onAccessClick = {},
        onUnSubscribeClick = {}
    )
    EBillInvoicesScreen(ebillPortalItem, false, {}, {})
}
