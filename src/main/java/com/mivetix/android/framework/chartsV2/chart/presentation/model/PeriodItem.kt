/*
 * Lists the period choices shown in the chart, each pairing a string resource label with a
 * date-time pattern, and converts both ways to and from the domain PeriodEntity.
 */
package com.mivetix.android.framework.chartsV2.chart.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R as sqR
import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity

enum class PeriodItem(
    @StringRes val labelRes: Int,
    val dateTimePattern: String
) {
    /**
     * INTRADAY is the only period with a time-of-day pattern, 24-hour with no leading zero on the
     * hour, so 9:05 and 14:30.
     */
    INTRADAY(sqR.string.sq_period_intraday, "H:mm"),
    ONE_WEEK(sqR.string.sq_period_week_1, "d MMM"),
    ONE_MONTH(sqR.string.sq_period_months_1, "d MMM"),
    THREE_MONTHS(sqR.string.sq_period_months_3, "d MMM"),
    SIX_MONTHS(sqR.string.sq_period_months_6, "d MMM"),
    /**
     * From one year upward the pattern shows month and year, and ALL shows only the year;
     * YEAR_TO_DATE also uses month and year.
     */
    ONE_YEAR(sqR.string.sq_period_year_1, "MMM yyyy"),
    FIVE_YEARS(sqR.string.sq_period_years_5, "MMM yyyy"),
    ALL(sqR.string.sq_period_all, "yyyy"),
    YEAR_TO_DATE(sqR.string.sq_period_year_to_date, "MMM yyyy");

    companion object {
        /**
         * Each PeriodEntity case maps to exactly one constant.
         */
        fun fromEntity(entity: PeriodEntity) = when (entity) {
            is PeriodEntity.Intraday -> INTRADAY
            is PeriodEntity.OneWeek -> ONE_WEEK
            is PeriodEntity.OneMonth -> ONE_MONTH
            is PeriodEntity.ThreeMonths -> THREE_MONTHS
            is PeriodEntity.SixMonths -> SIX_MONTHS
            is PeriodEntity.OneYear -> ONE_YEAR
            is PeriodEntity.FiveYears -> FIVE_YEARS
            is PeriodEntity.All -> ALL
            is PeriodEntity.YearToDate -> YEAR_TO_DATE
        }
    }

    /**
     * This is the inverse of fromEntity, so a round trip returns the same constant; the when is
     * used as an expression, so a new constant will not compile without its own branch here.
     */
    fun toEntity(): PeriodEntity = when (this) {
        INTRADAY -> PeriodEntity.Intraday
        ONE_WEEK -> PeriodEntity.OneWeek
        ONE_MONTH -> PeriodEntity.OneMonth
        THREE_MONTHS -> PeriodEntity.ThreeMonths
        SIX_MONTHS -> PeriodEntity.SixMonths
        ONE_YEAR -> PeriodEntity.OneYear
        FIVE_YEARS -> PeriodEntity.FiveYears
        ALL -> PeriodEntity.All
        YEAR_TO_DATE -> PeriodEntity.YearToDate
    }
}
