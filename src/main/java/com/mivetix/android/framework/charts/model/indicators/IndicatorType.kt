/*
 * Splits indicators into overlays and separate indicators.
 */
package com.mivetix.android.framework.charts.model.indicators

enum class IndicatorType {
    OVERLAY, INDICATOR
}
