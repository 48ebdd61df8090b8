/*
 * Mirrors the domain trend enum in the presentation layer by matching constant names.
 */
package com.mivetix.android.framework.trendRadar.presentation.model

import com.mivetix.android.framework.trendRadar.domain.model.TrendRadarTrendEntity

internal enum class TrendRadarTrendItem {
    NEGATIVE,
    NEUTRAL,
    POSITIVE,
    ;

    companion object {
        /**
         * valueOf throws IllegalArgumentException when no constant has the entity's name, so both
         * enums must keep identical names.
         */
        fun fromEntity(entity: TrendRadarTrendEntity) = TrendRadarTrendItem.valueOf(entity.name)
    }
}
