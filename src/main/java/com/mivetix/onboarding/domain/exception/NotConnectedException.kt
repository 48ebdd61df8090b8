package com.mivetix.onboarding.domain.exception

/**
 * The device has no data connection.
 */
object NotConnectedException : OnboardingException()
