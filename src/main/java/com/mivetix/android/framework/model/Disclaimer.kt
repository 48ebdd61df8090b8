/*
 * Describes a disclaimer: its structured content, button labels, the accept parameter name and an
 * optional URL. The URL is used as is when it starts with http; otherwise it is appended to a
 * domain, which defaults to the account base.
 */
package com.mivetix.android.framework.model

import com.mivetix.android.framework.config.Urls

class Disclaimer(
    val acceptDisclaimerParam: String? = null,
    val cancelButton: String? = null,
    val content: DisclaimerContent? = null,
    val disclaimerUrl: String? = null,
    val okButton: String = ""
) {

    fun isFallbackUrlAbsolute(): Boolean = disclaimerUrl?.startsWith("http") ?: false

    fun shouldUseFallbackDisclaimer(): Boolean = disclaimerUrl != null && !disclaimerUrl.isBlank()

    fun getAbsoluteDisclaimerUrl(domain: String = Urls.getInstance().accountBase): String? {
        return if (isFallbackUrlAbsolute()) {
            disclaimerUrl
        } else {
            // Trailing slashes are trimmed before joining, so "base/" with "/terms" gives
            // "base/terms"; a null URL yields the trimmed domain alone.
            domain.trimEnd('/') + (disclaimerUrl ?: "")
        }
    }
}
