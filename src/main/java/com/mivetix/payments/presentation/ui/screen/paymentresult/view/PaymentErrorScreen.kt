/*
 * Shows a failed payment by filling the generic ErrorScreen with fixed failure title, content and
 * button strings. Its single button calls the caller's onClose, so what closing does is left to
 * the caller.
 */
package com.mivetix.payments.presentation.ui.screen.paymentresult.view

import androidx.compose.runtime.Composable
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.ErrorScreen
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem
import com.mivetix.payments.presentation.ui.view.model.ErrorScreenItem

@Composable
internal fun PaymentErrorScreen(
    onClose: () -> Unit
) {
    ErrorScreen(
        ErrorScreenItem(
            titleStringRes = R.string.payments_failure_title,
            contentStringRes = R.string.payments_failure_content,
            mainButton = ActionButtonItem(
                textStringRes = R.string.payments_failure_button,
                onClick = onClose
            )
        )
    )
}

/**
 * Private preview that passes a no-op close callback, so the screen renders without any navigation
 * set up.
 */
@SqDesignPreview
@Composable
private fun PaymentErrorScreenPreview() {
    PaymentErrorScreen(
        onClose = {}
    )
}
