package com.mivetix.android.framework.charts.model.time

/**
 * Chart settings of one period: the frequency its points are sampled at.
 */
data class PeriodParameter(val selectedFrequency: Frequency)
