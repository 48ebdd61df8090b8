/*
 * Renders a full-width row with a bitcoin icon, the crypto title and subtitle strings, and a grey
 * right arrow. Tapping it calls onPaymentSettings directly, with no wrapping action.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.view.SQIconRow

@Composable
internal fun ColumnScope.CryptoRow(
    onPaymentSettings: () -> Unit,
) {
    // Text goes through stringResource, so this must run during composition, and the ColumnScope
    // receiver means it can only be called inside a Column.
    SQIconRow(
        modifier = Modifier.fillMaxWidth(),
        iconDrawableRes = R.drawable.cards_icon_btc,
        title = stringResource(R.string.cards_crypto_row_title),
        subtitle = stringResource(R.string.cards_crypto_row_subtitle),
        iconArrowDrawableRes = R.drawable.cards_grey_arrow_right,
        onClick = onPaymentSettings,
    )
}
