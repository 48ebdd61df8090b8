/*
 * Maps each grade onto the domain enum by constant name; valueOf throws if no matching name
 * exists.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.data.model

import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.model.TrendRadarDetailGradeEntity

enum class TrendRadarDetailGradeDto {
    HIGH,
    LOW,
    NEUTRAL,
    ;

    fun toEntity() = TrendRadarDetailGradeEntity.valueOf(name)
}
