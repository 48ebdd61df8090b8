package com.mivetix.onboarding.domain.exception

/**
 * Base of the errors the onboarding reports to its screens.
 */
open class OnboardingException(
    message: String? = null,
    cause: Throwable? = null,
) : RuntimeException(message, cause)
