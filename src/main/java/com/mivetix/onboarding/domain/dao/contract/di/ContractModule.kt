/*
 * Koin module that builds ContractUseCases over the bound OnboardingRepository.
 */
package com.mivetix.onboarding.domain.dao.contract.di

import com.mivetix.onboarding.domain.dao.contract.useCases.ContractUseCases
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import org.koin.dsl.module

val contractModule = module {
    // Factory: each injection creates a new instance.
    factory { ContractUseCases(repository = get<OnboardingRepository>()) }
}
