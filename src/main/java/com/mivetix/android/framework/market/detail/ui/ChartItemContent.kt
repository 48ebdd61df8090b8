/*
 * Shows a chart for one quote as a lazy list item. It renders Chart at full width for the quote's
 * key and hands chart clicks straight to the caller. invoke is composable and needs the item's
 * LazyItemScope.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal class ChartItemContent(
    private val quote: QuoteItem,
    private val onChartClick: (String, PeriodItem) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Makes the item scope the receiver for the Chart call.
        with(scope) {
            // onChartClick goes through unchanged, so its String and PeriodItem arguments come
            // from Chart.
            Chart(
                stockKey = quote.key,
                modifier = Modifier.fillMaxWidth(),
                onChartClick = onChartClick,
            )
        }
    }
}
