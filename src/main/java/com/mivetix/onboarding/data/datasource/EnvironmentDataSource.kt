package com.mivetix.onboarding.data.datasource

import com.mivetix.onboarding.data.dto.EnvironmentDto

/**
 * Holds the backend environment the onboarding talks to.
 */
interface EnvironmentDataSource {
    fun getEnvironment(): EnvironmentDto
    fun setEnvironment(environment: EnvironmentDto)
    suspend fun all(): List<EnvironmentDto>
}
