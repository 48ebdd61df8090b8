/*
 * Builds the Koin module for the onboarding domain use cases. Its declaration lambda first hands
 * the module to DomainUseCaseDefinitions, then registers sixteen factory objects, each
 * constructing one use case from a repository resolved in the requesting scope.
 */
package com.mivetix.onboarding.domain.di

import org.koin.core.module.Module
import org.koin.dsl.module

// Registers the domain use cases as factories: all of them through DomainUseCaseDefinitions,
// then the ones below through their factory objects, which take their place.
private val domainModuleDeclaration: Module.() -> Unit = {
    DomainUseCaseDefinitions(this)
    factory(definition = SetSessionUseCaseFactory)
    factory(definition = GetAvailableEnvironmentsUseCaseFactory)
    factory(definition = GetNextActionUseCaseFactory)
    factory(definition = RequestOtpUseCaseFactory)
    factory(definition = VerifyOtpUseCaseFactory)
    factory(definition = GetCustomerCareAvailabilityUseCaseFactory)
    factory(definition = IsOnlineWorkflowSupportedUseCaseFactory)
    factory(definition = NeedsOtpUseCaseFactory)
    factory(definition = IsUserAlreadyWelcomedUseCaseFactory)
    factory(definition = SetUserAlreadyWelcomedUseCaseFactory)
    factory(definition = AdditionalQuestionsUseCasesFactory)
    factory(definition = ClearOnboardingDataUseCaseFactory)
    factory(definition = GetSignUpUseCaseFactory)
    factory(definition = SubmitSignUpUseCaseFactory)
    factory(definition = SubmitCompleteSignUpUseCaseFactory)
    factory(definition = GetSignUpPrefilledValuesUseCaseFactory)
}

/**
 * With createdAtStart false, nothing is built when the module loads. Each use case is constructed
 * only when requested, and, being a factory, is constructed anew on every request.
 */
public val domainModule: Module = module(createdAtStart = false, moduleDeclaration = domainModuleDeclaration)
