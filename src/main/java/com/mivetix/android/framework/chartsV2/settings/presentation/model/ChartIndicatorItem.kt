/*
 * Indicators the settings screen can show, each with a label resource. Each converts to
 * ChartIndicatorEntity by constant name and reads its overlay status from it.
 */
package com.mivetix.android.framework.chartsV2.settings.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.settings.domain.model.ChartIndicatorEntity

enum class ChartIndicatorItem(@StringRes val labelRes: Int) {
    BOLLINGER_BANDS(R.string.sq_bollinger),
    EXPONENTIAL_MOVING_AVERAGE(R.string.sq_exp_moving_average),
    MOVING_AVERAGE(R.string.sq_moving_average),
    MOVING_AVERAGE_CONVERGENCE_DIVERGENCE(R.string.sq_macd),
    VOLUME(R.string.sq_volume),
    ;

    /** Overlays are drawn over the prices; the others under the chart. */
    val isOverlay: Boolean
        get() = toEntity().isOverlay

    /**
     * valueOf succeeds for every constant, as all five names exist in ChartIndicatorEntity.
     */
    fun toEntity(): ChartIndicatorEntity = ChartIndicatorEntity.valueOf(name)

    companion object {
        /** NONE has no item. */
        fun fromEntity(entity: ChartIndicatorEntity): ChartIndicatorItem? = values().firstOrNull { it.name == entity.name }
    }
}
