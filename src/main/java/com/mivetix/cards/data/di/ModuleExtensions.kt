package com.mivetix.cards.data.di

import com.mivetix.cards.data.datasource.remote.model.environment.EnvironmentDto
import org.koin.core.definition.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Binds the fake-environment variant of T, the one ConfigDto.environment.envQualifier resolves
 * for EnvironmentDto.FAKE.
 */
inline fun <reified T> Module.fakeFactory(noinline definition: Definition<T>): KoinDefinition<T> =
    factory(named(EnvironmentDto.QUALIFIER_FAKE), definition)

/**
 * Binds the real-environment variant of T.
 */
inline fun <reified T> Module.realFactory(noinline definition: Definition<T>): KoinDefinition<T> =
    factory(named(EnvironmentDto.QUALIFIER_REAL), definition)
