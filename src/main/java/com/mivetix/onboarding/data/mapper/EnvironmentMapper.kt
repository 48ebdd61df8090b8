/*
 * Converts the environment in both directions between DTO and entity, where the names differ for
 * pre-production and production.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.dto.EnvironmentDto
import com.mivetix.onboarding.domain.model.EnvironmentEntity

/**
 * PreProduction maps to Preprod and Production maps to Prod, and the other names match.
 */
internal fun EnvironmentDto.toEntity() =
    when (this) {
        EnvironmentDto.Fake -> EnvironmentEntity.Fake
        EnvironmentDto.PreProduction -> EnvironmentEntity.Preprod
        EnvironmentDto.Staging -> EnvironmentEntity.Staging
        EnvironmentDto.Production -> EnvironmentEntity.Prod
    }

/**
 * This must stay the exact inverse of toEntity, so that
 * EnvironmentEntity.Preprod.toDto().toEntity() returns Preprod again.
 */
internal fun EnvironmentEntity.toDto() =
    when (this) {
        EnvironmentEntity.Fake -> EnvironmentDto.Fake
        EnvironmentEntity.Preprod -> EnvironmentDto.PreProduction
        EnvironmentEntity.Staging -> EnvironmentDto.Staging
        EnvironmentEntity.Prod -> EnvironmentDto.Production
    }
