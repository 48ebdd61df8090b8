/*
 * Converts between the domain environment type and its data-layer counterpart in both directions;
 * the singleton cases map one to one, and the sandbox case is rebuilt as a new object carrying its
 * username and module version.
 */
package com.mivetix.payments.domain.environment.mapper.data

import com.mivetix.payments.domain.environment.model.EnvironmentItemEntity
import com.mivetix.payments.domain.environment.model.data.EnvironmentData

fun EnvironmentData.toEntity(): EnvironmentItemEntity {
    // The when has no else branch, so a new case in either type must be added here or this stops
    // compiling.
    return when (this) {
        is EnvironmentData.SandBox -> EnvironmentItemEntity.SandBox(username, moduleVersion)
        EnvironmentData.Production -> EnvironmentItemEntity.Production
        EnvironmentData.Fake -> EnvironmentItemEntity.Fake
        EnvironmentData.PreProduction -> EnvironmentItemEntity.PreProduction
        EnvironmentData.Staging -> EnvironmentItemEntity.Staging
    }
}

fun EnvironmentItemEntity.toData(): EnvironmentData {
    return when (this) {
        is EnvironmentItemEntity.SandBox -> EnvironmentData.SandBox(username, moduleVersion)
        EnvironmentItemEntity.Production -> EnvironmentData.Production
        EnvironmentItemEntity.Fake -> EnvironmentData.Fake
        EnvironmentItemEntity.PreProduction -> EnvironmentData.PreProduction
        EnvironmentItemEntity.Staging -> EnvironmentData.Staging
    }
}
