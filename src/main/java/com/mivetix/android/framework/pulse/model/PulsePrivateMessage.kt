/*
 * Holds one private message from the Pulse API and can turn it into a storage entity.
 */
package com.mivetix.android.framework.pulse.model

import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.pulse.realm.PulsePrivateMessageEntity

/**
 * The model for private messages received from the Pulse API
 */
class PulsePrivateMessage(val id: Long, val source: PulseUser?, val target: PulseUser?, val content: String, val created: String, val viewed: Boolean, val token: String?) {

    /**
     * A new entity is built on every read; a missing source or target is stored as ID 0.
     */
    val entity: PulsePrivateMessageEntity
        get() = PulsePrivateMessageEntity(id, source?.id ?: 0, target?.id ?: 0, content, created, viewed)

    /**
     * False when there is no source.
     */
    val isFromChatBot: Boolean get() = source != null && source.id == Config.getInstance().chatBotId
}
