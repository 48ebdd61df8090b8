/*
 * Shows an international-payments coming-soon notice by filling the shared error screen with
 * title, message, hourglass icon and one return button whose click runs the caller's onClose.
 */
package com.mivetix.payments.presentation.ui.screen.comingsoon.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.ErrorScreen
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem
import com.mivetix.payments.presentation.ui.view.model.ErrorScreenItem

/**
 * No state is held here, so leaving the screen depends entirely on what the caller does in
 * onClose.
 */
@Composable
fun ComingSoonScreen(onClose: () -> Unit) = ErrorScreen(
    item = ErrorScreenItem(
        titleStringRes = R.string.payments_international_coming_soon_title,
        contentStringRes = R.string.payments_international_coming_soon_message,
        customIconDrawableRes = R.drawable.payments_hourglass,
        mainButton = ActionButtonItem(
            textStringRes = R.string.payments_international_coming_soon_return_button_title,
            onClick = onClose,
        )
    ),
)

@Preview
@Composable
private fun ComingSoonPreview() {
    // The empty lambda makes the return button do nothing in the preview.
    ComingSoonScreen {}
}
