package com.mivetix.sqm_android_auth.main.model

import velleZo.model.LoginErrorHandlerResult as DomainLoginErrorHandlerResult

/**
 * Represents the result of handling a login error.
 *
 * @property shouldRetry Indicates whether the login operation should be retried.
 * @property isErrorHandled Indicates whether the error has been handled.
 */
data class LoginErrorHandlerResult(
    val shouldRetry: Boolean,
    val isErrorHandled: Boolean,
) {
    /**
     * Fields are copied one by one from the domain type, so a field added to either class must be
     * mapped here or it will be lost.
     */
    companion object {
        /**
         * Creates a LoginErrorHandlerResult from a domain LoginErrorHandlerResult.
         *
         * @param result A domain LoginErrorHandlerResult object representing the result of handling a login error.
         * @return A new LoginErrorHandlerResult object with the provided values.
         */
        fun fromDomain(result: DomainLoginErrorHandlerResult) = LoginErrorHandlerResult(
            shouldRetry = result.shouldRetry,
            isErrorHandled = result.isErrorHandled,
        )
    }
}
