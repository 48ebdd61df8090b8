package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

/**
 * Shown in place of the list when no payment matches the current filter.
 */
@Composable
internal fun PaymentListEmptyScreen() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.payments_search_not_found),
            contentDescription = null,
        )
        Text(
            text = stringResource(id = R.string.payments_list_empty_message),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
        )
    }
}
