package com.mivetix.android.framework.chartsV2.settings.domain.model

/**
 * Whether the intraday chart ends at the current time or spans the whole trading day.
 */
enum class IntradayDisplayEntity {
    CURRENT_TIME,
    FULL_DAY,
}
