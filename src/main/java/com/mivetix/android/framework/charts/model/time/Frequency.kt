package com.mivetix.android.framework.charts.model.time

/**
 * Sampling interval of chart points: [value] times the [type] unit. LIVE is every tick, drawn
 * like one minute.
 */
class Frequency private constructor(val value: Int, val type: FrequencyType) {

    enum class FrequencyType(val seconds: Long) {
        MINUTE(60),
        HOUR(3_600),
        DAY(86_400),
        WEEK(604_800),
        MONTH(2_592_000),
        ;

        val isIntradayFrequency: Boolean
            get() = this == MINUTE || this == HOUR
    }

    /** Length of one interval in seconds, e.g. 5 minutes gives 300. */
    fun valueSeconds(): Long = value * type.seconds

    companion object {
        val LIVE = Frequency(1, FrequencyType.MINUTE)
        val ONE_MINUTE = Frequency(1, FrequencyType.MINUTE)
        val FIVE_MINUTES = Frequency(5, FrequencyType.MINUTE)
        val FIFTEEN_MINUTES = Frequency(15, FrequencyType.MINUTE)
        val THIRTY_MINUTES = Frequency(30, FrequencyType.MINUTE)
        val ONE_HOUR = Frequency(1, FrequencyType.HOUR)
        val TWO_HOURS = Frequency(2, FrequencyType.HOUR)
        val ONE_DAY = Frequency(1, FrequencyType.DAY)
        val ONE_WEEK = Frequency(1, FrequencyType.WEEK)
        val ONE_MONTH = Frequency(1, FrequencyType.MONTH)
        val SIX_MONTHS = Frequency(6, FrequencyType.MONTH)
    }
}
