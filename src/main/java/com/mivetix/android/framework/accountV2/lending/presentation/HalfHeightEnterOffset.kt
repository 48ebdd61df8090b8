/*
 * Halves the given value with integer division, so 301 gives 150.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

internal object HalfHeightEnterOffset : (Int) -> Int {
    override fun invoke(value: Int): Int = value / 2
}
