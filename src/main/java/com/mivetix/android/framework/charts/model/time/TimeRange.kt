package com.mivetix.android.framework.charts.model.time

/**
 * One trading session, from and to in seconds.
 */
data class TimeRange(val from: Long, val to: Long) {
    val length: Long
        get() = to - from
}
