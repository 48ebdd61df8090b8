package com.mivetix.cards.data.datasource.remote.model.environment

import java.util.Properties
import org.koin.core.qualifier.StringQualifier

/**
 * Backend environment of the cards library. Base URLs come from cards/environment.properties on
 * the class path; FAKE has none and serves everything from the fake data sources.
 */
sealed class EnvironmentDto(private val urlKey: String?) {

    val restApiUrl: String?
        get() = urlKey?.let { hosts.getProperty(it) }

    /**
     * Only FAKE resolves the fake data sources.
     */
    val envQualifier: StringQualifier
        get() = if (this == FAKE) StringQualifier(QUALIFIER_FAKE) else StringQualifier(QUALIFIER_REAL)

    data object PROD : EnvironmentDto("cards.rest_api_url.prod")
    data object PREPROD : EnvironmentDto("cards.rest_api_url.preprod")
    data object STAGING : EnvironmentDto("cards.rest_api_url.staging")
    data object DOCKER : EnvironmentDto("cards.rest_api_url.docker")
    data object FAKE : EnvironmentDto(null)

    companion object {
        const val QUALIFIER_REAL = "real"
        const val QUALIFIER_FAKE = "fake"

        private val hosts: Properties by lazy {
            Properties().apply {
                EnvironmentDto::class.java.classLoader
                    ?.getResourceAsStream("cards/environment.properties")
                    ?.use { load(it) }
            }
        }
    }
}
