/*
 * Content block kinds that share a nullable text; only Link adds a url, and Unknown leaves text
 * null.
 */
package com.mivetix.onboarding.domain.model

sealed class ClarificationBodyEntity(val text: String? = null) {
    class Address(text: String) : ClarificationBodyEntity(text)
    class Header(text: String) : ClarificationBodyEntity(text)
    class Link(text: String, val url: String) : ClarificationBodyEntity(text)
    class Text(text: String) : ClarificationBodyEntity(text)
    object Unknown : ClarificationBodyEntity()
}
