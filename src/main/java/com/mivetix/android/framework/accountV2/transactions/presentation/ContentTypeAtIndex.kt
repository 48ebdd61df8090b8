/*
 * Maps a list index to its item's content type through the given function.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

class ContentTypeAtIndex(
    private val contentType: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
