package com.mivetix.onboarding.domain.exception

/**
 * Sign-up is switched off on the backend.
 */
object SignUpDisabledException : OnboardingException()
