package com.mivetix.android.framework.rescueMode.data.model

import com.mivetix.android.framework.rescueMode.domain.model.RescueModeEntity

/**
 * The rescue file published while the bank systems are down: whether the bank part is in rescue
 * mode, whether a general message is on, and that message per language code.
 */
data class RescueModeDto(
    val alertLevel: Int = 0,
    val isMessageModeEnabled: Boolean = false,
    val messages: Map<String, String>? = null,
    val rescueModeEnabled: Boolean = false
) {
    fun toEntity() = RescueModeEntity(
        alertLevel = alertLevel,
        isMessageModeEnabled = isMessageModeEnabled,
        messages = messages.orEmpty(),
        isRescueModeEnabled = rescueModeEnabled
    )
}
