package com.mivetix.onboarding.domain.common.di

import com.mivetix.onboarding.domain.common.OnboardingCommonUseCases
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import org.koin.dsl.module

/**
 * Module for dependency injection of the [OnboardingCommonUseCases] class.
 *
 * This module provides the necessary bindings for the [OnboardingCommonUseCases],
 * which depends on the [OnboardingRepository] for managing data.
 */
val onboardingCommonModule = module {

    /**
     * Factory for creating an instance of [OnboardingCommonUseCases].
     *
     * A new instance of [OnboardingCommonUseCases] will be created each time it is requested.
     *
     * @return a new instance of [OnboardingCommonUseCases].
     */
    factory {
        // Because this is a factory, every injection gets a fresh instance, and get() fails unless
        // an OnboardingRepository is declared in a loaded module.
        OnboardingCommonUseCases(
            repository = get()
        )
    }
}
