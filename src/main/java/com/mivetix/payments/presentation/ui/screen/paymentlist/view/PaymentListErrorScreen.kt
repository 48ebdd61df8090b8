package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.SecondaryActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * Shown in place of the list when loading the payments failed; the button loads them again.
 */
@Composable
internal fun PaymentListErrorScreen(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.payments_list_error_message),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
        )
        SecondaryActionButton(
            item = ActionButtonItem(
                textStringRes = R.string.payments_list_error_retry_button,
                onClick = onRetry,
            ),
        )
    }
}
