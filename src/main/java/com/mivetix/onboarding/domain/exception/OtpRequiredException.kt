package com.mivetix.onboarding.domain.exception

/**
 * The user has to confirm a one-time password first.
 */
object OtpRequiredException : OnboardingException()
