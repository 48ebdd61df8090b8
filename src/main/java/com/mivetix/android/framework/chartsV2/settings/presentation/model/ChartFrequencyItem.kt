/*
 * Display form of each ChartFrequencyEntity, carrying a label string resource and the matching
 * charts-model Frequency. Both conversions go by constant name, so the two enums must keep the
 * same names, or valueOf throws IllegalArgumentException.
 */
package com.mivetix.android.framework.chartsV2.settings.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.charts.model.time.Frequency
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity

enum class ChartFrequencyItem(@StringRes val labelRes: Int, val frequency: Frequency) {
    LIVE(R.string.sq_frequency_live, Frequency.LIVE),
    ONE_MINUTE(R.string.sq_frequency_1_min, Frequency.ONE_MINUTE),
    FIVE_MINUTES(R.string.sq_frequency_5_min, Frequency.FIVE_MINUTES),
    FIFTEEN_MINUTES(R.string.sq_frequency_15_min, Frequency.FIFTEEN_MINUTES),
    THIRTY_MINUTES(R.string.sq_frequency_30_min, Frequency.THIRTY_MINUTES),
    ONE_HOUR(R.string.sq_frequency_1_hour, Frequency.ONE_HOUR),
    TWO_HOURS(R.string.sq_frequency_2_hour, Frequency.TWO_HOURS),
    ONE_DAY(R.string.sq_frequency_1_day, Frequency.ONE_DAY),
    ONE_WEEK(R.string.sq_frequency_1_week, Frequency.ONE_WEEK),
    ONE_MONTH(R.string.sq_frequency_1_month, Frequency.ONE_MONTH),
    SIX_MONTHS(R.string.sq_frequency_6_month, Frequency.SIX_MONTHS),
    ;

    /**
     * Works for every constant, since all eleven names exist in ChartFrequencyEntity.
     */
    fun toEntity() = ChartFrequencyEntity.valueOf(name)

    companion object {
        // The inverse of toEntity; a ChartFrequencyEntity name missing here would throw.
        fun fromEntity(entity: ChartFrequencyEntity) = valueOf(entity.name)
    }
}
