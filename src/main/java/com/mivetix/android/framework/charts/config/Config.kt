package com.mivetix.android.framework.charts.config

/**
 * Styles chart objects of type [T], e.g. the data sets of an indicator.
 */
fun interface Config<in T> {
    fun apply(target: T)
}
