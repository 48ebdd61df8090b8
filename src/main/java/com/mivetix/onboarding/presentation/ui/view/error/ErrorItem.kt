/*
 * Defines a closed set of error kinds, each fixing an optional action label resource and whether
 * the error can be closed.
 */
package com.mivetix.onboarding.presentation.ui.view.error

import com.mivetix.onboarding.presentation.R

sealed class ErrorItem(
    val message: String,
    val actionStringRes: Int? = null,
    val isClosable: Boolean = true,
) {
    class Default(message: String, isClosable: Boolean = true) : ErrorItem(message, isClosable = isClosable)
    /**
     * OtpRequired and Unauthorized pass false as isClosable. Disconnected keeps the default of
     * true, and Default is the only kind with no action label.
     */
    class OtpRequired(message: String) : ErrorItem(message, R.string.onboarding_start, false)
    class Unauthorized(message: String) : ErrorItem(message, R.string.onboarding_login, false)
    class Disconnected(message: String) : ErrorItem(message, R.string.onboarding_settings)
    class Retry(message: String, isClosable: Boolean = true) : ErrorItem(message, R.string.onboarding_retry, isClosable)
}
