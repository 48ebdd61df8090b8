/*
 * Wraps a UriHandler as a String callback that opens each given URI.
 */
package com.mivetix.cards.presentation.ui.screen.settings.home

import androidx.compose.ui.platform.UriHandler

internal class UriOpenAction (
    private val uriHandler: UriHandler
) : Function1<String, Unit> {
    override fun invoke(uri: String) {
        uriHandler.openUri(uri)
    }
}
