/*
 * Halves an integer, truncating toward zero, so -5 maps to -2.
 */
package com.mivetix.android.framework.market.alerts.ui

private object HalfValueMapperB : ((Int) -> Int) {
    override fun invoke(value: Int): Int = value / 2
}
