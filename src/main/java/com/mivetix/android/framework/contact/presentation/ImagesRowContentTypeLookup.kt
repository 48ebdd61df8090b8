/*
 * Maps a lazy-list index to its content type by running contentType on items[index]; the index
 * must be within items.
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri

class ImagesRowContentTypeLookup(
    private val contentType: (Uri) -> Any?,
    private val items: List<Uri>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
