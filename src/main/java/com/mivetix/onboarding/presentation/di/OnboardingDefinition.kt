package com.mivetix.onboarding.presentation.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A Koin definition body of the presentation layer: built in a [Scope] from the call parameters.
 */
typealias OnboardingDefinition<T> = Scope.(ParametersHolder) -> T
