package com.mivetix.onboarding.domain.exception

/**
 * The user has to log in again.
 */
object AuthenticationRequiredException : OnboardingException()
