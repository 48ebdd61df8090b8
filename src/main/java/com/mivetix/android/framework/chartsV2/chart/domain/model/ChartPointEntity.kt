package com.mivetix.android.framework.chartsV2.chart.domain.model

/**
 * The chart point of the domain; the same thing as [PointEntity].
 */
typealias ChartPointEntity = PointEntity
