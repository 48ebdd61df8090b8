/*
 * Draws the rate card: a caption naming the currency pair and the rate value at the start, with
 * the refresh button beside them. All text arrives already formatted in the rate item, and the
 * view model is handed on only so the button can ask for a new rate.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation.model.CurrencyExchangeRateItem
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * The offered rate, with a button that asks the bank for a new one.
 */
@Composable
internal fun CurrencyExchangeRateCardContent(
    rate: CurrencyExchangeRateItem,
    currencyExchangeRateViewModel: CurrencyExchangeRateViewModel,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxWidth().padding(SQTheme.spacings.baseline)) {
        // Only the text column is aligned inside the Box; the refresh button places itself.
        Column(modifier = Modifier.align(Alignment.CenterStart)) {
            // The pair is written buy/sell, e.g. buyCurrency EUR and sellCurrency CHF give
            // "EUR/CHF", which fills the placeholder of sq_rate.
            Text(text = stringResource(id = R.string.sq_rate, "${rate.buyCurrency}/${rate.sellCurrency}"), style = SQTheme.typography.captionRegular)
            Text(text = rate.rate, style = SQTheme.typography.titleMediumRegular)
        }
        CurrencyExchangeRateRefreshButton(currencyExchangeRateViewModel)
    }
}
