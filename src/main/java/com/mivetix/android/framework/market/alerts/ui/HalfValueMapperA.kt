/*
 * Halves an integer with integer division, so 7 maps to 3.
 */
package com.mivetix.android.framework.market.alerts.ui

private object HalfValueMapperA : ((Int) -> Int) {
    override fun invoke(value: Int): Int = value / 2
}
