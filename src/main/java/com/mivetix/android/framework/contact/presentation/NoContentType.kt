/*
 * Content-type function that returns null for any Uri, so all items share one type.
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri

object NoContentType : (Uri?) -> Nothing? {
    override fun invoke(item: Uri?): Nothing? = null
}
