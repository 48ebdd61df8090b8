/*
 * Maps chart types between the data and domain enums by constant name.
 */
package com.mivetix.android.framework.chartsV2.settings.data.model

import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity

enum class ChartTypeDto {
    CANDLESTICKS,
    LINE_CHART,
    ;

    fun toEntity(): ChartTypeEntity = ChartTypeEntity.valueOf(name)

    companion object {
        // Throws IllegalArgumentException for a domain constant that has no counterpart here.
        fun fromEntity(entity: ChartTypeEntity) = valueOf(entity.name)
    }
}
