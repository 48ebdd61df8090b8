/*
 * Maps a lazy-list index to its stable key by applying key to items[index].
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri

class ImagesRowKeyLookup(
    private val key: (Uri) -> Any,
    private val items: List<Uri>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
