/*
 * Widget refresh intervals with their length in milliseconds, found by exact value.
 */
package com.mivetix.android.widget.domain.model

/**
 * A widget refresh interval.
 */
enum class QuotesWidgetUpdateIntervalEntity(val valueMs: Long) {
    FIFTEEN_MINUTES(15 * 60 * 1000L),
    THIRTY_MINUTES(30 * 60 * 1000L),
    ONE_HOUR(60 * 60 * 1000L),
    TWO_HOURS(2 * 60 * 60 * 1000L),
    SIX_HOURS(6 * 60 * 60 * 1000L),
    ONE_DAY(24 * 60 * 60 * 1000L);

    companion object {
        /**
         * Exact match only: 3_600_000 gives ONE_HOUR, and 3_600_001 gives null.
         */
        fun fromValueMs(valueMs: Long): QuotesWidgetUpdateIntervalEntity? = entries.firstOrNull { it.valueMs == valueMs }
    }
}
