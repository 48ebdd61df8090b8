package com.mivetix.onboarding.domain.exception

/**
 * The user's country is not supported for sign-up.
 */
object UnsupportedCountryException : OnboardingException()
