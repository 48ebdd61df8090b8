/*
 * Returns each Uri unchanged, for places that need a (Uri) -> Uri mapper.
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri

internal object IdentityUriMapper : (Uri) -> Uri {
    override fun invoke(uri: Uri): Uri = uri
}
