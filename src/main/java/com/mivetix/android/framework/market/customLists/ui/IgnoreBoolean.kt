/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.mivetix.android.framework.market.customLists.ui

private object IgnoreBoolean : (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) {
        // Nothing to do
    }
}
