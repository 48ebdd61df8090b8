/*
 * Series parameter whose label is serieId and whose text is the period; color and serieNameId are
 * carried along.
 */
package com.mivetix.android.framework.charts.model.indicators

data class SerieParameter(val period: Int, val color: Int, val serieNameId: Int?, val serieId: Int) : IParameter {
    override val stringId = serieId
    override val formattedValue = period.toString()
}
