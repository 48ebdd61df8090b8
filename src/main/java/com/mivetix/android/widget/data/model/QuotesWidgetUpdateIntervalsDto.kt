package com.mivetix.android.widget.data.model

/**
 * The refresh intervals a widget offers and the one preselected, in milliseconds.
 */
data class QuotesWidgetUpdateIntervalsDto(
    val intervals: List<Long>,
    val selectedInterval: Long,
)
