package com.mivetix.onboarding.domain.exception

/**
 * Sign-up cannot be shown or completed now.
 */
object SignUpUnavailableException : OnboardingException()
