/*
 * Converts the domain GlobalCommunicationsEntity into the presentation model that the profile
 * banner renders, copying its three fields one to one.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.presentation.model

import com.mivetix.android.framework.accountV2.globalCommunications.domain.model.GlobalCommunicationsEntity

data class GlobalCommunicationsItem(
    val messages: List<String>,
    val numberOfMessages: Int,
    val showGlobalCommunications: Boolean,
) {
    companion object {
        /**
         * No field is transformed or checked, so numberOfMessages is not reconciled with
         * messages.size and callers get exactly what the entity holds.
         */
        fun fromEntity(entity: GlobalCommunicationsEntity): GlobalCommunicationsItem {
            return GlobalCommunicationsItem(
                messages = entity.messages,
                numberOfMessages = entity.numberOfMessages,
                showGlobalCommunications = entity.showGlobalCommunications,
            )
        }
    }
}
