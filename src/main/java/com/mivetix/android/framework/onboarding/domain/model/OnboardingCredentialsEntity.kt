package com.mivetix.android.framework.onboarding.domain.model

/**
 * Credentials chosen during in-app onboarding, kept in the secure session until the first login.
 */
data class OnboardingCredentialsEntity(
    val username: String,
    val password: String
)
