/*
 * Bundles environment, credentials and account characteristics; equality and copy cover all three.
 */
package com.mivetix.onboarding.domain.model

import com.mivetix.onboarding.domain.dao.model.CredentialsEntity

data class SessionEntity(
    val environment: EnvironmentEntity,
    val credentials: CredentialsEntity,
    val accountCharacteristicsEntity: AccountCharacteristicsEntity
)
