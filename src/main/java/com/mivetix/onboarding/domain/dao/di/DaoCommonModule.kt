/*
 * Koin module that builds DaoCommonUseCases over the bound SessionRepository.
 */
package com.mivetix.onboarding.domain.dao.di

import com.mivetix.onboarding.domain.dao.useCases.DaoCommonUseCases
import com.mivetix.onboarding.domain.repository.SessionRepository
import org.koin.dsl.module

val daoCommonModule = module {
    // A factory, not a single: each lookup builds a new one.
    factory { DaoCommonUseCases(sessionRepository = get<SessionRepository>()) }
}
