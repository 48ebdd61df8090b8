/*
 * Registers with Koin the clarification, clarification-file and last-logged-username use cases,
 * each built on the OnboardingRepository.
 */
package com.mivetix.onboarding.domain.dao.clarification.di

import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationFileUseCases
import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.signup.LastLoggedUsernameUseCases

import org.koin.core.module.Module
import org.koin.dsl.module

val clarificationModule: Module = module {
    // Each factory builds a new instance on every injection; get fails unless another loaded
    // module declares the repository.
    factory { ClarificationUseCases(get<OnboardingRepository>()) }
    factory { ClarificationFileUseCases(get<OnboardingRepository>()) }
    factory { LastLoggedUsernameUseCases(get<OnboardingRepository>()) }
}
