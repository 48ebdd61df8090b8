package com.mivetix.android.framework.common.ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.ui.platform.UriHandler
import com.mivetix.android.framework.common.extensions.safeOpenUri

/**
 * Usable as an (Int) -> Unit callback: opens the link held by the given string resource in the
 * browser. A link no app can open is passed to [onError].
 */
internal class SQNavHostExternalLinkAction(
    private val context: Context,
    private val uriHandler: UriHandler,
    private val onError: (Exception) -> Unit,
) : (Int) -> Unit {
    override fun invoke(@StringRes linkRes: Int) {
        uriHandler.safeOpenUri(context.getString(linkRes), onError)
    }
}
