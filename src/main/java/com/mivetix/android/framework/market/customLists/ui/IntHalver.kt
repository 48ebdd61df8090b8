/*
 * Halves an Int with integer division, truncating toward zero: 7 gives 3, and -7 gives -3.
 */
package com.mivetix.android.framework.market.customLists.ui

private object IntHalver : (Int) -> Int {
    @Suppress("MagicNumber")
    override fun invoke(elementCount: Int): Int = elementCount / 2
}
