/*
 * A shared zero-argument action that does nothing when invoked.
 */
package com.mivetix.android.framework.market.quotes.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
