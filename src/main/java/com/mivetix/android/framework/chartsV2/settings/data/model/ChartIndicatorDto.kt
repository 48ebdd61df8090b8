/*
 * Maps chart indicator choices, including NONE, between the data and domain enums by constant
 * name.
 */
package com.mivetix.android.framework.chartsV2.settings.data.model

import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorEntity

enum class ChartIndicatorDto {
    BOLLINGER_BANDS,
    EXPONENTIAL_MOVING_AVERAGE,
    MOVING_AVERAGE,
    MOVING_AVERAGE_CONVERGENCE_DIVERGENCE,
    NONE,
    VOLUME,
    ;

    /**
     * A renamed or missing domain constant fails here at runtime, not at compile time.
     */
    fun toEntity(): ChartIndicatorEntity = ChartIndicatorEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: ChartIndicatorEntity): ChartIndicatorDto = valueOf(entity.name)
    }
}
