package com.mivetix.onboarding.domain.exception

/**
 * The backend no longer supports this version of the app.
 */
object ApiDeprecatedException : OnboardingException()
