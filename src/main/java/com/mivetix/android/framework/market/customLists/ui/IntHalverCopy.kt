/*
 * Integer halving, the same as IntHalver: 5 gives 2, and 1 gives 0.
 */
package com.mivetix.android.framework.market.customLists.ui

private object IntHalverCopy : (Int) -> Int {
    @Suppress("MagicNumber")
    override fun invoke(elementCount: Int): Int = elementCount / 2
}
