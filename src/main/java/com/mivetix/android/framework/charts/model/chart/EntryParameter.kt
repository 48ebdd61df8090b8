/*
 * Carries per-entry display flags; markers show unless showMarker is false.
 */
package com.mivetix.android.framework.charts.model.chart

data class EntryParameter(
    val showMarker: Boolean = true
)
