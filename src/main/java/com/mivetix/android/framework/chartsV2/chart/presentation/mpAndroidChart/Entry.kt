package com.mivetix.android.framework.chartsV2.chart.presentation.mpAndroidChart

import com.github.mikephil.charting.data.Entry
import com.mivetix.android.framework.chartsV2.chart.domain.model.ChartPointEntity

/**
 * A line entry of a point: its time (seconds) on x, its close on y.
 */
fun Entry(point: ChartPointEntity): Entry = Entry(point.time.toFloat(), point.close, point)
