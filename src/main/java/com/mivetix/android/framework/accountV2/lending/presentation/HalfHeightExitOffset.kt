/*
 * Halves its input, truncating toward zero, so -301 becomes -150.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

internal object HalfHeightExitOffset : (Int) -> Int {
    override fun invoke(value: Int): Int = value / 2
}
