/*
 * Key function that returns null for any input, null included.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

object NullItemKey : (Any?) -> Void? {
    override fun invoke(transaction: Any?): Void? {
        return null
    }
}
