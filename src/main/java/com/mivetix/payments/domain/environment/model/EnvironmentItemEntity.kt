/*
 * Lists the selectable environments; only the sandbox carries mutable state. Each values() call
 * builds a fresh sandbox with an empty username, so sandboxes from separate calls are distinct
 * objects.
 */
package com.mivetix.payments.domain.environment.model

sealed class EnvironmentItemEntity {
    object Staging : EnvironmentItemEntity()
    object PreProduction : EnvironmentItemEntity()
    object Production : EnvironmentItemEntity()
    class SandBox(var username: String, var moduleVersion: String = "2.0.0") :
        EnvironmentItemEntity()

    object Fake : EnvironmentItemEntity()

    companion object {
        fun values() = listOf(Fake, SandBox(""), PreProduction, Staging, Production)
    }
}
