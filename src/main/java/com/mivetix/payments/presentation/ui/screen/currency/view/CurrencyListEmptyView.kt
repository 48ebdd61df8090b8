package com.mivetix.payments.presentation.ui.screen.currency.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * Shown when a currency search matches nothing. The button hands control back through
 * onButtonClick. Its default no-op lets the preview render without a caller.
 */
@Composable
internal fun CurrencyListEmptyView(
    onButtonClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top and bottom spacers keep the centred block clear of the surrounding content.
        Spacer(modifier = Modifier.height(16.dp))

        // The image is decorative, so the null contentDescription keeps screen readers from
        // announcing it.
        Image(
            painter = painterResource(id = R.drawable.payments_search_not_found),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Horizontal padding stops long centred text from touching the screen edges.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            text = stringResource(id = R.string.payments_currency_search_error_not_found_title),
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            text = stringResource(id = R.string.payments_currency_search_error_not_found_message),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        MainActionButton(
            item = ActionButtonItem(
                textStringRes = R.string.payments_currency_search_error_not_found_clear_button_title,
                onClick = { onButtonClick() }
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
