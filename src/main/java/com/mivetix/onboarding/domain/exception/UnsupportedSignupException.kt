package com.mivetix.onboarding.domain.exception

/**
 * This kind of sign-up is not supported.
 */
object UnsupportedSignupException : OnboardingException()
