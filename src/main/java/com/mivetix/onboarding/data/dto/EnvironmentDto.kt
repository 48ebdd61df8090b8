/*
 * Defines the backend environments the app can target, each giving base URLs for the REST gateway,
 * the GraphQL query endpoint and the sign-up gateway. Fake sets all three to null. envQualifier
 * maps Fake to the Koin qualifier "fake" and every other environment to "real", so dependency
 * lookups can choose fake or real implementations.
 */
package com.mivetix.onboarding.data.dto

import org.koin.core.qualifier.StringQualifier

sealed class EnvironmentDto(
    val daoApiUrl: String?,
    val graphQlDaoUrl: String?,
    val signUpApiUrl: String?,
) {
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

    object Fake : EnvironmentDto(
        daoApiUrl = null,
        graphQlDaoUrl = null,
        signUpApiUrl = null,
    )

    /**
     * The host is the app's setting sq.url.onboarding_base (config/settings.properties on the class
     * path).
     */
    object Production : EnvironmentDto(
        daoApiUrl = "${setting("sq.url.onboarding_base")}onboarding-gateway/api/",
        graphQlDaoUrl = "${setting("sq.url.onboarding_base")}onboarding-gateway/api/queries",
        signUpApiUrl = "${setting("sq.url.onboarding_base")}signups-gateway/api/",
    )

    val envQualifier: StringQualifier
        get() = when (this) {
            is Fake -> StringQualifier(QUALIFIER_FAKE)
            else -> StringQualifier(QUALIFIER_REAL)
        }

    companion object {
        const val QUALIFIER_FAKE = "fake"
        const val QUALIFIER_REAL = "real"

        /**
         * Loads the properties file anew on every call and trims the value; a missing resource or
         * key yields null.
         */
        private fun setting(key: String): String? = java.util.Properties().apply {
            EnvironmentDto::class.java.classLoader?.getResourceAsStream("config/settings.properties")?.use { load(it) }
        }.getProperty(key)?.trim()
    }
}
