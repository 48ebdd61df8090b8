/*
 * Registers both identification use-case classes with Koin as factories, so each resolution
 * creates a fresh instance that receives its OnboardingRepository from the container.
 */
package com.mivetix.onboarding.domain.dao.identification.di

import com.mivetix.onboarding.domain.dao.identification.IdentificationUseCases
import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.repository.OnboardingRepository

import org.koin.dsl.module

val identificationModule = module {
    factory { IdentificationUseCases(repository = get<OnboardingRepository>()) }
    factory { DocumentUseCases(repository = get<OnboardingRepository>()) }
}
