package com.mivetix.onboarding.domain.exception

/**
 * A failure of the data layer whose [message] can be shown to the user.
 */
class DataRuntimeException(
    message: String? = null,
    cause: Throwable? = null,
) : OnboardingException(message, cause)
