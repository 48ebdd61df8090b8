/*
 * Maps the alerts payload to a domain entity, keeping only non-blank message texts; alerts of
 * "Hi", " " and null yield just "Hi".
 */
package com.mivetix.android.framework.accountV2.globalCommunications.data.model

import com.mivetix.android.framework.accountV2.globalCommunications.domain.model.GlobalCommunicationsEntity

data class GlobalCommunicationsDto(
    val alerts: List<GlobalCommunicationsMessageDto>?
) {
    fun toEntity() = GlobalCommunicationsEntity(
        messages = alerts.orEmpty().mapNotNull { it.message.takeIf { message -> message?.isNotBlank() == true } }
    )
}
