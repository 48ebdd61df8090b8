/*
 * Converts chart periods between a flat enum and the domain PeriodEntity type through explicit
 * one-to-one branches rather than name matching.
 */
package com.mivetix.android.framework.chartsV2.settings.data.model

import com.mivetix.android.framework.chartsV2.chart.domain.model.PeriodEntity

enum class PeriodDto {
    INTRADAY,
    ONE_WEEK,
    ONE_MONTH,
    THREE_MONTHS,
    SIX_MONTHS,
    ONE_YEAR,
    FIVE_YEARS,
    ALL,
    YEAR_TO_DATE,
    ;

    /**
     * This when covers every enum constant, so adding a constant without a branch stops
     * compilation.
     */
    fun toEntity(): PeriodEntity {
        return when (this) {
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

    companion object {
        /**
         * With no else branch, this when compiles only if PeriodEntity is sealed and every subtype
         * is listed, so a new domain period must also be added here.
         */
        fun fromEntity(entity: PeriodEntity): PeriodDto = when (entity) {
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
}
