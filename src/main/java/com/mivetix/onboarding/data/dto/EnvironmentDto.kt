package com.mivetix.onboarding.data.dto

import org.koin.core.qualifier.StringQualifier

sealed class EnvironmentDto(
    val daoApiUrl: String?,
    val graphQlDaoUrl: String?,
    val signUpApiUrl: String?,
) {
    /**
     * Each GraphQL URL is the onboarding base URL with "queries" appended.
     */
    object PreProduction : EnvironmentDto(
        daoApiUrl = "https://pre.gateway.example/onboarding-gateway/api/",
        graphQlDaoUrl = "https://pre.gateway.example/onboarding-gateway/api/queries",
        signUpApiUrl = "https://pre.gateway.example/signups-gateway/api/",
    )

    object Staging : EnvironmentDto(
        daoApiUrl = "https://staging.gateway.example/onboarding-gateway/api/",
        graphQlDaoUrl = "https://staging.gateway.example/onboarding-gateway/api/queries",
        signUpApiUrl = "https://staging.gateway.example/signups-gateway/api/",
    )

    /**
     * The Fake environment has no endpoints, so every URL is null.
     */
    object Fake : EnvironmentDto(
        daoApiUrl = null,
        graphQlDaoUrl = null,
        signUpApiUrl = null,
    )

    object Production : EnvironmentDto(
        daoApiUrl = "https://gateway.example/onboarding-gateway/api/",
        graphQlDaoUrl = "https://gateway.example/onboarding-gateway/api/queries",
        signUpApiUrl = "https://gateway.example/signups-gateway/api/",
    )

    /**
     * Only Fake selects the "fake" bindings. Every other environment selects "real".
     */
    val envQualifier: StringQualifier
        get() = when (this) {
            is Fake -> StringQualifier(QUALIFIER_FAKE)
            else -> StringQualifier(QUALIFIER_REAL)
        }

    companion object {
        const val QUALIFIER_FAKE = "fake"
        const val QUALIFIER_REAL = "real"
    }
}
