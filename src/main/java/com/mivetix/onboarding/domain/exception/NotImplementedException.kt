package com.mivetix.onboarding.domain.exception

/**
 * The environment does not offer this function.
 */
object NotImplementedException : OnboardingException()
