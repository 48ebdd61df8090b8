/*
 * Registers FirstDepositUseCases with Koin as a factory, so every injection builds a new instance
 * around the resolved OnboardingRepository.
 */
package com.mivetix.onboarding.domain.dao.firstDeposit.di

import com.mivetix.onboarding.domain.dao.firstDeposit.FirstDepositUseCases
import com.mivetix.onboarding.domain.repository.OnboardingRepository

import org.koin.dsl.module

val firstDepositModule = module {
    factory { FirstDepositUseCases(repository = get<OnboardingRepository>()) }
}
