/*
 * Defines the environments that the payments layer can point at, each with a REST API base URL and
 * a dependency-injection qualifier. Fake has no URL and selects the fake qualifier; every other
 * variant, SandBox included, selects the real one. Production reads its URL from a classpath
 * properties file when that object is first initialised, so its URL is null if the file or the key
 * is absent.
 */
package com.mivetix.payments.data.datasource.model

import org.koin.core.qualifier.StringQualifier

sealed class EnvironmentDto(val restApiUrl: String?) {

    /**
     * This is computed on each access, and only Fake maps to QUALIFIER_FAKE.
     */
    val envQualifier: StringQualifier
        get() = when (this) {
            Fake -> StringQualifier(QUALIFIER_FAKE)
            else -> StringQualifier(QUALIFIER_REAL)
        }

    object PreProduction : EnvironmentDto("https://preprod.payments.example/mobile-payments-gateway/api/")
    object Staging : EnvironmentDto("https://staging.payments.example/mobile-payments-gateway/api/")
    /**
     * Unlike the other variants this is a class, so each instance carries its own username and
     * moduleVersion while all instances share one base URL.
     */
    class SandBox(val username: String, val moduleVersion: String) : EnvironmentDto("http://10.0.2.2:8080/mobile-payments-gateway/api/")

    /**
     * The host is the app's setting sq.url.payments_api (config/settings.properties on the class path).
     */
    object Production : EnvironmentDto(setting("sq.url.payments_api"))
    object Fake : EnvironmentDto(null)

    companion object {
        const val QUALIFIER_REAL = "real"
        const val QUALIFIER_FAKE = "fake"

        /**
         * Loads the properties file afresh on each call and trims the value it finds. Returns null
         * when the class loader, the resource or the key is missing.
         */
        private fun setting(key: String): String? = java.util.Properties().apply {
            EnvironmentDto::class.java.classLoader?.getResourceAsStream("config/settings.properties")?.use { load(it) }
        }.getProperty(key)?.trim()
    }

}
