/*
 * Holds support phone numbers as a map keyed by string, with string values.
 */
package com.mivetix.cards.domain.model.support_info

data class SupportInfo(
    val phones: Map<String, String>
)
