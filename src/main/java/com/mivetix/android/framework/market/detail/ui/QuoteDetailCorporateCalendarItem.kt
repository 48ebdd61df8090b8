/*
 * Renders the corporate calendar for one stock as a lazy-list entry: invoking the instance inside
 * a lazy item draws CorporateCalendar at full width with the stored string key.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Display the quote detail corporate calendar widget
 *
 * @param stockKey the [StockKey]
 */
internal class QuoteDetailCorporateCalendarItem(private val stockKey: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CorporateCalendar(
            stockKey = stockKey,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
