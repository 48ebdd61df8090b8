package com.mivetix.cards.data

import com.mivetix.cards.data.datasource.remote.model.environment.EnvironmentDto

/**
 * Environment the library currently runs in; set through CardConfigRepository.setEnvironment.
 */
object ConfigDto {
    @Volatile
    var environment: EnvironmentDto = EnvironmentDto.PROD
}
