package com.mivetix.payments.presentation.ui.screen.paymentresult.view

import androidx.compose.runtime.Composable
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.SuccessScreen
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem
import com.mivetix.payments.presentation.ui.view.model.SuccessScreenItem

/**
 * executionDate arrives as display text and becomes the only content subitem, so this screen does
 * no date formatting itself.
 */
@Composable
internal fun PaymentSuccessScreen(
    executionDate: String,
    isEBillCompatible: Boolean,
    gotoPayments: () -> Unit,
    onEBillConnectionListener: () -> Unit
) {
    SuccessScreen(
        item = SuccessScreenItem(
            titleRes = R.string.payments_success_title,
            contentRes = R.string.payments_success_content,
            isEBillCompatible = isEBillCompatible,
            contentSubitems = listOf(executionDate),
            actionButtonItem = ActionButtonItem(
                titleRes = R.string.payments_success_button,
                onClickListener = gotoPayments
            )
        ),
        onEBillConnectionListener = onEBillConnectionListener
    )
}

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
