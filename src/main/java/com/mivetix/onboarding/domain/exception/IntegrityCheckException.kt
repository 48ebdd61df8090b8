package com.mivetix.onboarding.domain.exception

/**
 * The backend asks for an app integrity token before it answers.
 */
object IntegrityCheckException : OnboardingException()
