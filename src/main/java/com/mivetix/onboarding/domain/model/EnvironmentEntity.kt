/*
 * Environments as a sealed class whose four singleton subclasses let when checks be exhaustive.
 */
package com.mivetix.onboarding.domain.model

sealed class EnvironmentEntity {
    object Prod : EnvironmentEntity()
    object Preprod : EnvironmentEntity()
    object Staging : EnvironmentEntity()
    object Fake : EnvironmentEntity()
}
