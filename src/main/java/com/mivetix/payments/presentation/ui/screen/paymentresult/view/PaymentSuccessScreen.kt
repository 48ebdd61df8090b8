/*
 * Shows a successful payment through the generic SuccessScreen, using fixed success strings. The
 * execution date arrives already formatted as text and is given as the content's only format
 * argument. The caller's isEBillCompatible flag is passed on as showEBillDialog. The caller also
 * supplies the main button action and the e-bill connection callback.
 */
package com.mivetix.payments.presentation.ui.screen.paymentresult.view

import androidx.compose.runtime.Composable
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.SuccessScreen
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem
import com.mivetix.payments.presentation.ui.view.model.SuccessScreenItem

@Composable
internal fun PaymentSuccessScreen(
    executionDate: String,
    isEBillCompatible: Boolean,
    gotoPayments: () -> Unit,
    onEBillConnectionListener: () -> Unit
) {
    SuccessScreen(
        success = SuccessScreenItem(
            titleStringRes = R.string.payments_success_title,
            contentStringRes = R.string.payments_success_content,
            showEBillDialog = isEBillCompatible,
            contentArgs = listOf(executionDate),
            mainButton = ActionButtonItem(
                textStringRes = R.string.payments_success_button,
                onClick = gotoPayments
            )
        ),
        onEBillConnectionListener = onEBillConnectionListener
    )
}

/**
 * Private preview with a literal sample date string, isEBillCompatible set to true and no-op
 * callbacks for both actions.
 */
@SqDesignPreview
@Composable
private fun PaymentSuccessScreenPreview() {
    PaymentSuccessScreen(
        executionDate = "04.01.2022",
        isEBillCompatible = true,
        gotoPayments = {},
        onEBillConnectionListener = {},
    )
}
