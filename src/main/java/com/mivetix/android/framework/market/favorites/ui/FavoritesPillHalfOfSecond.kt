/*
 * Same integer halving as FavoritesPillHalfOfFirst: 9 gives 4, and -1 gives 0.
 */
package com.mivetix.android.framework.market.favorites.ui

internal object FavoritesPillHalfOfSecond : (Int) -> Int {
    override fun invoke(value: Int): Int = value / 2
}
