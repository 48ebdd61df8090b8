/*
 * Halves an Int with integer division, rounding toward zero: 7 gives 3, -7 gives -3.
 */
package com.mivetix.android.framework.market.favorites.ui

internal object FavoritesPillHalfOfFirst : (Int) -> Int {
    override fun invoke(value: Int): Int = value / 2
}
