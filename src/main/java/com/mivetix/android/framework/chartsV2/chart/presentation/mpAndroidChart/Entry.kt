package com.mivetix.android.framework.chartsV2.chart.presentation.mpAndroidChart

import com.github.mikephil.charting.data.Entry
import com.mivetix.android.framework.chartsV2.chart.domain.model.ChartPointEntity

/**
 * A line entry of a point: its time in seconds after [origin] on x (a Float keeps present-day
 * epoch seconds only to 128 s), its close on y.
 */
fun Entry(point: ChartPointEntity, origin: Long): Entry = Entry((point.time - origin).toFloat(), point.close, point)
