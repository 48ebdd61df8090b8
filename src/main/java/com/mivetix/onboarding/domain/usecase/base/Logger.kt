package com.mivetix.onboarding.domain.usecase.base

/**
 * Logging contract used by UseCase
 */
interface Logger {
    /**
     * Messages and throwables are passed as lambdas, so implementations can skip building them.
     */
    fun logError(throwable: () -> Throwable)
    fun log(message: () -> String)
}
