/*
 * Pairs each chart type with a string resource for the settings screen and converts to and from
 * the domain type by matching constant names.
 */
package com.mivetix.android.framework.chartsV2.settings.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartTypeEntity

enum class ChartTypeItem(@StringRes val labelRes: Int) {
    CANDLESTICKS(R.string.sq_chart_candlesticks),
    LINE_CHART(R.string.sq_chart_line);

    /**
     * valueOf throws IllegalArgumentException if ChartTypeEntity has no constant with this exact
     * name.
     */
    fun toEntity() = ChartTypeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: ChartTypeEntity) = ChartTypeItem.valueOf(entity.name)
    }
}
