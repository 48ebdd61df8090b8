package com.mivetix.android.framework.pulse.model

/**
 * The model for notifications retrieved from the Pulse API
 */
class PulseNotification(
        val id: Long,
        val read: Boolean,
        val initiator: PulseUser,
        val created: String,
        val type: PulseSSEMessageType,
        val targetId: Long,
        val instrumentId: Long,
        val destinationId: Long
)
