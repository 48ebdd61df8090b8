package com.mivetix.onboarding.domain.exception

/**
 * The app integrity check failed.
 */
object IntegrityFailedException : OnboardingException()
