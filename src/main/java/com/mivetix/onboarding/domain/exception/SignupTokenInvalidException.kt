package com.mivetix.onboarding.domain.exception

/**
 * The backend no longer accepts the sign-up token.
 */
object SignupTokenInvalidException : OnboardingException()
