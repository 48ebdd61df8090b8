package com.mivetix.onboarding.domain.exception

/**
 * An HTTP error answer: [code] is the HTTP status, [message] the error body or a text for it.
 */
class WebserviceException(
    val code: Int,
    message: String?,
    cause: Throwable? = null,
) : OnboardingException(message, cause)
