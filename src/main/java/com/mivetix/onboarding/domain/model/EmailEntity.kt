package com.mivetix.onboarding.domain.model

/**
 * An e-mail address given during sign-up.
 */
data class EmailEntity(
    val email: String,
)
