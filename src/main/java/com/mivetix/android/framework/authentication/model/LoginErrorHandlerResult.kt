package com.mivetix.android.framework.authentication.model

/**
 * Represents the result of login error handling.
 *
 * @property shouldRetry Whether the current operation should be retried.
 * @property isErrorHandled Whether the current error was handled.
 */
public data class LoginErrorHandlerResult(
    val shouldRetry: Boolean,
    val isErrorHandled: Boolean
)
