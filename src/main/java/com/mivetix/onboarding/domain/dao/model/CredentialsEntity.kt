package com.mivetix.onboarding.domain.dao.model

/**
 * The user's login, used for the onboarding backend and for pages that ask for HTTP
 * authentication.
 */
data class CredentialsEntity(
    val username: String,
    val password: String,
)
