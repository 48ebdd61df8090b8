/*
 * Shows a centered caption when the open orders list has nothing to display. The wording depends
 * on whether the view model reports active filters, which separates an empty filter result from an
 * account with no open orders.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

internal class CryptocurrenciesOrdersEmptyMessage(
    private val openOrdersViewModel: CryptocurrenciesOpenOrdersViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = stringResource(
                if (openOrdersViewModel.areFiltersSet()) {
                    R.string.sq_filter_no_orders
                } else {
                    R.string.sq_empty_orders_list
                }
            ),
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(bottom = SQTheme.spacings.baseline)
                .fillMaxWidth(),
            style = SQTheme.typography.captionRegular,
            textAlign = TextAlign.Center,
        )
    }
}
