package com.mivetix.android.framework.pulse.model

/**
 * The model for Server-Sent Events received from the Pulse API
 */
enum class PulseSSEMessageType(val clazz: Class<*>? = null) {
    /**
     * Only MESSAGE, NEW_POST, UPDATE and NOTIFICATION name a payload class; the rest keep null.
     */
    COMMENTED,
    LIKED,
    SHARED,
    MENTIONED,
    MESSAGE(PulsePrivateMessage::class.java),
    LIST,
    NEW_POST(PulsePost::class.java),
    UPDATE(PulsePost::class.java),
    NOTIFICATION(PulseNotification::class.java)
}
