/*
 * Chart frequencies, ordered from LIVE through SIX_MONTHS, shortest interval first.
 */
package com.mivetix.android.framework.chartsV2.settings.domain.model

enum class ChartFrequencyEntity {
    LIVE,
    ONE_MINUTE,
    FIVE_MINUTES,
    FIFTEEN_MINUTES,
    THIRTY_MINUTES,
    ONE_HOUR,
    TWO_HOURS,
    ONE_DAY,
    ONE_WEEK,
    ONE_MONTH,
    SIX_MONTHS,
}
