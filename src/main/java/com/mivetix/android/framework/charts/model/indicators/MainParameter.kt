/*
 * Main parameter whose label is serieId and whose text is the float, for example 2f as "2.0".
 */
package com.mivetix.android.framework.charts.model.indicators

data class MainParameter(val value: Float, val serieId: Int) : IParameter {
    override val stringId = serieId
    override val formattedValue = value.toString()
}
