/*
 * Maps a list index to its item's key through the given key function.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

class KeyAtIndex(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
