package com.mivetix.android.framework.chartsV2.chart.domain.model

/**
 * Chart periods. Intraday periods load the intraday series of [IntradayPeriod.numberOfDays] days;
 * the others load the history of the last [HistoPeriod.periodValue] units of
 * [HistoPeriod.periodType] ("m" month, "y" year, "a" all), sampled every [HistoPeriod.frequencyValue]
 * [HistoPeriod.frequencyType] ("d" day, "w" week, "m" month). Year to date is requested as one year.
 */
sealed class PeriodEntity {

    sealed class IntradayPeriod(val numberOfDays: Int) : PeriodEntity()

    sealed class HistoPeriod(
        val periodType: String,
        val periodValue: Int,
        val frequencyType: String,
        val frequencyValue: Int,
    ) : PeriodEntity()

    object Intraday : IntradayPeriod(1)
    object OneWeek : IntradayPeriod(5)
    object OneMonth : HistoPeriod("m", 1, "d", 1)
    object ThreeMonths : HistoPeriod("m", 3, "d", 1)
    object SixMonths : HistoPeriod("m", 6, "d", 1)
    object OneYear : HistoPeriod("y", 1, "d", 1)
    object FiveYears : HistoPeriod("y", 5, "w", 1)
    object All : HistoPeriod("a", -1, "m", 1)
    object YearToDate : HistoPeriod("y", 1, "d", 1)
}
