package com.mivetix.android.framework.charts.extension

import com.mivetix.android.framework.charts.model.indicators.Indicator
import com.mivetix.android.framework.charts.model.indicators.IndicatorParameter

/**
 * @return true if there is an overlay indicator selected
 */
fun Map<Indicator, IndicatorParameter>.hasOverlay(): Boolean {
    // True when at least one indicator is both an overlay and enabled; an empty map gives false.
    return filter { it.key.isOverlay && it.value.enabled }
            .keys.firstOrNull() != null
}
