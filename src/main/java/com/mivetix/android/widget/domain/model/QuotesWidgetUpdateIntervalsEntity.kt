/*
 * The intervals a widget offers and the selected one, as enums.
 */
package com.mivetix.android.widget.domain.model

data class QuotesWidgetUpdateIntervalsEntity(
    val intervals: List<QuotesWidgetUpdateIntervalEntity>,
    val selectedInterval: QuotesWidgetUpdateIntervalEntity,
)
