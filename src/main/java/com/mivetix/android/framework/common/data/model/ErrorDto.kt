package com.mivetix.android.framework.common.data.model

/**
 * Error body of the backend's answers; [message] is meant for the user.
 */
data class ErrorDto(
    val message: String?,
)
