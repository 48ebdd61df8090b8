package com.mivetix.android.framework.contact.data.model

/**
 * The backend's answer to a feedback; [message] is shown to the user either way.
 */
data class ContactFeedbackResultDto(
    val success: Boolean,
    val message: String,
)
