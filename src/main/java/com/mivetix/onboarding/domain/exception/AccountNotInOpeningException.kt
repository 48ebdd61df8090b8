package com.mivetix.onboarding.domain.exception

/**
 * The user's account is not being opened any more.
 */
object AccountNotInOpeningException : OnboardingException()
