/*
 * A closed set of target environments; four are single objects, and only SandBox carries
 * per-instance data: a username and module version.
 */
package com.mivetix.payments.domain.environment.model.data

sealed class EnvironmentData {
    object Fake : EnvironmentData()
    object PreProduction : EnvironmentData()
    object Production : EnvironmentData()
    object Staging : EnvironmentData()
    class SandBox(
        val username: String,
        val moduleVersion: String
    ) : EnvironmentData()
}
