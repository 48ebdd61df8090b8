/*
 * Holds chart data built from a pipe-separated header and a list of points, and converts it to the
 * domain entity. fromRequestHeader reads fields by position, falling back to zero when the
 * reference price or time zone is missing or not a number. Periods are split on commas into
 * groups, and each group is split on dashes. fromPeriods parses only periods and leaves the other
 * values at their defaults. toEntity converts each point through PointDto.toEntity.
 */
package com.mivetix.android.framework.chartsV2.chart.data.model

import com.mivetix.android.framework.chartsV2.chart.domain.model.ChartDataEntity

data class ChartDataDto(val referencePrice: Float, val periods: List<Long>, val points: List<PointDto>, val timeZone: Float) {

    fun toEntity(): ChartDataEntity = ChartDataEntity(
        referencePrice = referencePrice,
        periods = periods,
        points = points.map { it.toEntity() },
        timeZone = timeZone
    )

    companion object {
        private const val INDEX_REFERENCE_PRICE = 2
        private const val INDEX_PERIODS = 5
        private const val INDEX_TIMEZONE = 3
        private const val DEFAULT_REFERENCE_PRICE = 0f
        private const val DEFAULT_TIMEZONE = 0f
        private const val CHART_INFO_SEPARATOR = "|"
        private const val PERIODS_SEPARATOR = "-"
        private const val PERIODS_GROUP_SEPARATOR = ","

        fun fromRequestHeader(header: String, points: List<PointDto>): ChartDataDto {
            // Kotlin splits on the literal string here, not a regex. Example:
            // "a|b|12.5|1|x|100-200,300-400" gives price 12.5, time zone 1 and periods [100, 200,
            // 300, 400].
            val info: List<String> = header.split(CHART_INFO_SEPARATOR)
            return ChartDataDto(info.getOrNull(INDEX_REFERENCE_PRICE)?.toFloatOrNull()
                ?: DEFAULT_REFERENCE_PRICE,
                info.getOrElse(INDEX_PERIODS) { "" }.split(PERIODS_GROUP_SEPARATOR).flatMap { parsePeriods(it) },
                points,
                info.getOrNull(INDEX_TIMEZONE)?.toFloatOrNull() ?: DEFAULT_TIMEZONE)
        }

        fun fromPeriods(periods: String, points: List<PointDto>) = ChartDataDto(DEFAULT_REFERENCE_PRICE, parsePeriods(periods), points, DEFAULT_TIMEZONE)

        // Empty unless every separated part is a valid number
        private fun parsePeriods(periods: String): List<Long> {
            // "100-200-300" gives three values, but "100-" splits into "100" and "", and the empty
            // part fails to parse, so the result is empty.
            return if (periods.contains(PERIODS_SEPARATOR)) {
                val subperiodsStr: List<String> = periods.split(PERIODS_SEPARATOR)
                val subperiodsLong: List<Long> = subperiodsStr.mapNotNull { it.toLongOrNull() }
                return if (subperiodsLong.size == subperiodsStr.size) {
                    subperiodsLong
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
        }
    }
}
