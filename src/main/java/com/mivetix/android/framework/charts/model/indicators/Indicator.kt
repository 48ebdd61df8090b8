/*
 * Lists the chart indicators, with each one's placement type and display name. BOLLINGER,
 * MOVING_AVERAGE and EXP_MOVING_AVERAGE are overlays, while MACD and VOLUME are separate
 * indicators.
 */
package com.mivetix.android.framework.charts.model.indicators

import android.content.Context
import androidx.annotation.StringRes
import com.mivetix.android.framework.charts.R

enum class Indicator(
    val type: IndicatorType,
    @StringRes val nameId: Int = 0
) {
    BOLLINGER(IndicatorType.OVERLAY, R.string.sq_bollinger),
    MOVING_AVERAGE(IndicatorType.OVERLAY, R.string.sq_moving_average),
    EXP_MOVING_AVERAGE(IndicatorType.OVERLAY, R.string.sq_exp_moving_average),
    MACD(IndicatorType.INDICATOR, R.string.sq_macd),
    VOLUME(IndicatorType.INDICATOR, R.string.sq_volume);

    val isOverlay: Boolean
        get() = type == IndicatorType.OVERLAY

    /**
     * Returns null when no context is given.
     */
    fun getName(context: Context?): String? {
        return context?.getString(nameId)
    }
}
