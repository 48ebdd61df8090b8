/*
 * Holds the category, action and name strings of one tracking event.
 */
package com.mivetix.onboarding.domain.model

data class PiwikTrackEventEntity(
    val category: String,
    val action: String,
    val name: String
)
