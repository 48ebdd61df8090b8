/*
 * Converts credentials between the DTO and the entity; a null DTO yields an entity with an empty
 * username and password.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.dto.CredentialDto
import com.mivetix.onboarding.domain.dao.model.CredentialsEntity

internal fun CredentialDto?.toEntity() = CredentialsEntity(
    username = this?.username ?: "",
    password = this?.password ?: ""
)

internal fun CredentialsEntity.toDto() = CredentialDto(
    username = username,
    password = password
)
