/*
 * Rescue settings: an alert level, two mode flags and messages keyed by language code.
 */
package com.mivetix.android.framework.rescueMode.domain.model

data class RescueModeEntity(
    val alertLevel: Int,
    val isMessageModeEnabled: Boolean,
    val messages: Map<String, String>,
    val isRescueModeEnabled: Boolean
)
