/*
 * Maps chart frequencies between the data and domain enums by constant name, in both directions.
 */
package com.mivetix.android.framework.chartsV2.settings.data.model

import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartFrequencyEntity

enum class ChartFrequencyDto {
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
    ;

    /**
     * valueOf throws IllegalArgumentException if the domain enum has no constant with this name.
     */
    fun toEntity(): ChartFrequencyEntity = ChartFrequencyEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: ChartFrequencyEntity): ChartFrequencyDto = valueOf(entity.name)
    }
}
