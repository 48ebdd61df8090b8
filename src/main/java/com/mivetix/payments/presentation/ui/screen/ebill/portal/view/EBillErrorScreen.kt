/*
 * Shows a fixed eBill error screen built only from string resources. Its single main button calls
 * the caller's onClose callback.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.view

import androidx.compose.runtime.Composable
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.ErrorScreen
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem
import com.mivetix.payments.presentation.ui.view.model.ErrorScreenItem

@Composable
fun EBillErrorScreen(
    onClose: () -> Unit
) {
    // ErrorScreen draws whatever the ErrorScreenItem describes. Here the title, the body and the
    // one button label are all resource ids, so no text is passed in at runtime.
    ErrorScreen(
        item = ErrorScreenItem(
            titleStringRes = R.string.payments_list_ebill_unsubscription_failed,
            contentStringRes = R.string.payments_ebill_subscription_error_message,
            mainButton = ActionButtonItem(
                textStringRes = R.string.payments_failure_button,
                onClick = onClose
            )
        )
    )
}

@Composable
private fun PaymentErrorScreenPreview() {
    EBillErrorScreen(
        onClose = { /* no-op */ }
    )
}
