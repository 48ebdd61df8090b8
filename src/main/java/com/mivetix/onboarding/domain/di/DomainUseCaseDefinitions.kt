@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivetix.onboarding.domain.di

import com.mivetix.onboarding.domain.dao.clarification.useCases.AdditionalQuestionsUseCases
import com.mivetix.onboarding.domain.usecase.common.GetPiwikCharacteristicsUseCase
import com.mivetix.onboarding.domain.usecase.onboarding.ClearOnboardingDataUseCase
import com.mivetix.onboarding.domain.usecase.onboarding.GetConfigurationUseCase
import com.mivetix.onboarding.domain.usecase.onboarding.GetCustomerCareAvailabilityUseCase
import com.mivetix.onboarding.domain.usecase.onboarding.HeaderDeviceDataUseCases
import com.mivetix.onboarding.domain.usecase.onboarding.IsOnboardingCompletedUseCase
import com.mivetix.onboarding.domain.usecase.onboardingaction.GetNextActionUseCase
import com.mivetix.onboarding.domain.usecase.onboardingaction.HasAlreadySomeActionDoneUseCase
import com.mivetix.onboarding.domain.usecase.onboardingaction.HasClarificationsUseCase
import com.mivetix.onboarding.domain.usecase.onboardingaction.IsAllActionsCompletedUseCase
import com.mivetix.onboarding.domain.usecase.onboardingaction.ObserveOnboardingActionsUseCase
import com.mivetix.onboarding.domain.usecase.onboardingconfiguration.GetDaoAccountTypeUseCase
import com.mivetix.onboarding.domain.usecase.otp.NeedsOtpUseCase
import com.mivetix.onboarding.domain.usecase.otp.RequestOtpUseCase
import com.mivetix.onboarding.domain.usecase.otp.VerifyOtpUseCase
import com.mivetix.onboarding.domain.usecase.session.GetAvailableEnvironmentsUseCase
import com.mivetix.onboarding.domain.usecase.session.GetEnvironmentUseCase
import com.mivetix.onboarding.domain.usecase.session.SetSessionUseCase
import com.mivetix.onboarding.domain.usecase.signup.ClearSignupUseCase
import com.mivetix.onboarding.domain.usecase.signup.CreateAccountUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetEmailFromBackendUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetFormIdAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetFormIdUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetFormParamsUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpAuthPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpAuthPrefilledValuesUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpEmailUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpIdUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpPrefilledValuesUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignUpUsernameUseCase
import com.mivetix.onboarding.domain.usecase.signup.GetSignupStatusUseCase
import com.mivetix.onboarding.domain.usecase.signup.IdentityCreationStateUseCase
import com.mivetix.onboarding.domain.usecase.signup.IsSignUpAuthPrefilledUseCase
import com.mivetix.onboarding.domain.usecase.signup.IsSignUpEmailSavedUseCase
import com.mivetix.onboarding.domain.usecase.signup.IsSignUpIdSavedUseCase
import com.mivetix.onboarding.domain.usecase.signup.IsSignUpPrefilledUseCase
import com.mivetix.onboarding.domain.usecase.signup.SendEmailUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignUpAuthPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignUpNewEmailUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignUpPrefilledPagePointerUseCase
import com.mivetix.onboarding.domain.usecase.signup.SetSignupEmailUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitCompleteSignUpUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitPasswordUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpAuthUseCase
import com.mivetix.onboarding.domain.usecase.signup.SubmitSignUpUseCase
import com.mivetix.onboarding.domain.usecase.welcome.IsOnlineWorkflowSupportedUseCase
import com.mivetix.onboarding.domain.usecase.welcome.IsUserAlreadyWelcomedUseCase
import com.mivetix.onboarding.domain.usecase.welcome.SetUserAlreadyWelcomedUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

/**
 * Each get() below resolves one constructor argument from this scope by the parameter's declared
 * type. This happens when a SetSessionUseCase is requested, not when the module loads, so a type
 * with no matching definition fails only at that first request. The ParametersHolder is never
 * read: values passed with parametersOf are ignored by every builder in this file. Being top-level
 * vals that capture nothing, these builders are created once and shared by their definitions.
 */
private val domainModuleLambda1 = fun Scope.(it: ParametersHolder): SetSessionUseCase {
	// Arguments are resolved left to right in constructor order, one lookup per parameter. Two
	// parameters of the same type are looked up separately, so they are distinct objects unless
	// that type is registered as a single.
	return SetSessionUseCase(get())
}

private val domainModuleLambda2 = fun Scope.(it: ParametersHolder): GetAvailableEnvironmentsUseCase {
	return GetAvailableEnvironmentsUseCase(get())
}

private val domainModuleLambda3 = fun Scope.(it: ParametersHolder): GetEnvironmentUseCase {
	return GetEnvironmentUseCase(get())
}

private val domainModuleLambda4 = fun Scope.(it: ParametersHolder): ObserveOnboardingActionsUseCase {
	return ObserveOnboardingActionsUseCase(get(), get(), get(), get())
}

private val domainModuleLambda5 = fun Scope.(it: ParametersHolder): HasAlreadySomeActionDoneUseCase {
	return HasAlreadySomeActionDoneUseCase()
}

private val domainModuleLambda6 = fun Scope.(it: ParametersHolder): HasClarificationsUseCase {
	return HasClarificationsUseCase(get())
}

private val domainModuleLambda7 = fun Scope.(it: ParametersHolder): IsAllActionsCompletedUseCase {
	return IsAllActionsCompletedUseCase(get(), get())
}

private val domainModuleLambda8 = fun Scope.(it: ParametersHolder): GetConfigurationUseCase {
	return GetConfigurationUseCase(get())
}

private val domainModuleLambda9 = fun Scope.(it: ParametersHolder): IsOnboardingCompletedUseCase {
	return IsOnboardingCompletedUseCase(get())
}

private val domainModuleLambda10 = fun Scope.(it: ParametersHolder): GetNextActionUseCase {
	return GetNextActionUseCase(get())
}

private val domainModuleLambda11 = fun Scope.(it: ParametersHolder): RequestOtpUseCase {
	return RequestOtpUseCase(get())
}

private val domainModuleLambda12 = fun Scope.(it: ParametersHolder): VerifyOtpUseCase {
	return VerifyOtpUseCase(get())
}

private val domainModuleLambda13 = fun Scope.(it: ParametersHolder): GetCustomerCareAvailabilityUseCase {
	return GetCustomerCareAvailabilityUseCase(get())
}

private val domainModuleLambda14 = fun Scope.(it: ParametersHolder): IsOnlineWorkflowSupportedUseCase {
	// Being a factory, it is rebuilt on every request.
	return IsOnlineWorkflowSupportedUseCase(get())
}

private val domainModuleLambda15 = fun Scope.(it: ParametersHolder): NeedsOtpUseCase {
	return NeedsOtpUseCase(get())
}

private val domainModuleLambda16 = fun Scope.(it: ParametersHolder): IsUserAlreadyWelcomedUseCase {
	return IsUserAlreadyWelcomedUseCase(get())
}

private val domainModuleLambda17 = fun Scope.(it: ParametersHolder): SetUserAlreadyWelcomedUseCase {
	return SetUserAlreadyWelcomedUseCase(get())
}

private val domainModuleLambda18 = fun Scope.(it: ParametersHolder): AdditionalQuestionsUseCases {
	return AdditionalQuestionsUseCases(get(), get())
}

private val domainModuleLambda19 = fun Scope.(it: ParametersHolder): ClearOnboardingDataUseCase {
	return ClearOnboardingDataUseCase(get())
}

private val domainModuleLambda20 = fun Scope.(it: ParametersHolder): GetSignUpUseCase {
	return GetSignUpUseCase(get())
}

private val domainModuleLambda21 = fun Scope.(it: ParametersHolder): SubmitSignUpUseCase {
	return SubmitSignUpUseCase(get())
}

private val domainModuleLambda22 = fun Scope.(it: ParametersHolder): SubmitCompleteSignUpUseCase {
	return SubmitCompleteSignUpUseCase(get())
}

private val domainModuleLambda23 = fun Scope.(it: ParametersHolder): GetSignUpPrefilledValuesUseCase {
	return GetSignUpPrefilledValuesUseCase(get())
}

private val domainModuleLambda24 = fun Scope.(it: ParametersHolder): SetSignUpPrefilledPagePointerUseCase {
	return SetSignUpPrefilledPagePointerUseCase(get())
}

private val domainModuleLambda25 = fun Scope.(it: ParametersHolder): GetSignUpPrefilledPagePointerUseCase {
	return GetSignUpPrefilledPagePointerUseCase(get())
}

private val domainModuleLambda26 = fun Scope.(it: ParametersHolder): IsSignUpPrefilledUseCase {
	return IsSignUpPrefilledUseCase(get())
}

private val domainModuleLambda27 = fun Scope.(it: ParametersHolder): IsSignUpIdSavedUseCase {
	return IsSignUpIdSavedUseCase(get())
}

private val domainModuleLambda28 = fun Scope.(it: ParametersHolder): GetSignUpIdUseCase {
	return GetSignUpIdUseCase(get())
}

private val domainModuleLambda29 = fun Scope.(it: ParametersHolder): SubmitPasswordUseCase {
	return SubmitPasswordUseCase(get())
}

private val domainModuleLambda30 = fun Scope.(it: ParametersHolder): IsSignUpEmailSavedUseCase {
	return IsSignUpEmailSavedUseCase(get())
}

private val domainModuleLambda31 = fun Scope.(it: ParametersHolder): GetSignUpEmailUseCase {
	return GetSignUpEmailUseCase(get())
}

private val domainModuleLambda32 = fun Scope.(it: ParametersHolder): GetSignUpAuthUseCase {
	return GetSignUpAuthUseCase(get())
}

private val domainModuleLambda33 = fun Scope.(it: ParametersHolder): SubmitSignUpAuthUseCase {
	return SubmitSignUpAuthUseCase(get())
}

private val domainModuleLambda34 = fun Scope.(it: ParametersHolder): SubmitCompleteSignUpAuthUseCase {
	return SubmitCompleteSignUpAuthUseCase(get())
}

private val domainModuleLambda35 = fun Scope.(it: ParametersHolder): GetSignUpAuthPrefilledValuesUseCase {
	return GetSignUpAuthPrefilledValuesUseCase(get())
}

private val domainModuleLambda36 = fun Scope.(it: ParametersHolder): SetSignUpAuthPrefilledPagePointerUseCase {
	return SetSignUpAuthPrefilledPagePointerUseCase(get())
}

private val domainModuleLambda37 = fun Scope.(it: ParametersHolder): GetSignUpAuthPrefilledPagePointerUseCase {
	return GetSignUpAuthPrefilledPagePointerUseCase(get())
}

private val domainModuleLambda38 = fun Scope.(it: ParametersHolder): IsSignUpAuthPrefilledUseCase {
	return IsSignUpAuthPrefilledUseCase(get())
}

private val domainModuleLambda39 = fun Scope.(it: ParametersHolder): SetSignUpNewEmailUseCase {
	return SetSignUpNewEmailUseCase(get())
}

private val domainModuleLambda40 = fun Scope.(it: ParametersHolder): GetEmailFromBackendUseCase {
	return GetEmailFromBackendUseCase(get())
}

private val domainModuleLambda41 = fun Scope.(it: ParametersHolder): SendEmailUseCase {
	return SendEmailUseCase(get())
}

private val domainModuleLambda42 = fun Scope.(it: ParametersHolder): GetFormIdUseCase {
	return GetFormIdUseCase(get())
}

private val domainModuleLambda43 = fun Scope.(it: ParametersHolder): GetFormIdAuthUseCase {
	return GetFormIdAuthUseCase(get())
}

private val domainModuleLambda44 = fun Scope.(it: ParametersHolder): GetFormParamsUseCase {
	return GetFormParamsUseCase(get())
}

private val domainModuleLambda45 = fun Scope.(it: ParametersHolder): SetSignupEmailUseCase {
	return SetSignupEmailUseCase(get())
}

private val domainModuleLambda46 = fun Scope.(it: ParametersHolder): GetSignupStatusUseCase {
	return GetSignupStatusUseCase(get())
}

private val domainModuleLambda47 = fun Scope.(it: ParametersHolder): GetSignUpUsernameUseCase {
	return GetSignUpUsernameUseCase(get())
}

private val domainModuleLambda48 = fun Scope.(it: ParametersHolder): CreateAccountUseCase {
	return CreateAccountUseCase(get())
}

private val domainModuleLambda49 = fun Scope.(it: ParametersHolder): IdentityCreationStateUseCase {
	return IdentityCreationStateUseCase(get())
}

private val domainModuleLambda50 = fun Scope.(it: ParametersHolder): GetDaoAccountTypeUseCase {
	return GetDaoAccountTypeUseCase(get())
}

private val domainModuleLambda51 = fun Scope.(it: ParametersHolder): HeaderDeviceDataUseCases {
	return HeaderDeviceDataUseCases(get())
}

private val domainModuleLambda52 = fun Scope.(it: ParametersHolder): ClearSignupUseCase {
	return ClearSignupUseCase(get(), get())
}

private val domainModuleLambda53 = fun Scope.(it: ParametersHolder): GetPiwikCharacteristicsUseCase {
	return GetPiwikCharacteristicsUseCase(get())
}

// Registers every domain use case as a factory in the root scope of the given module.
internal object DomainUseCaseDefinitions : Function1<Module, Unit> {
	/**
	 * Function1<Module, Unit> has the same shape as a Module.() -> Unit body. The registrations
	 * below go into whichever module is passed, and calling this twice on one module registers
	 * every definition twice.
	 */
	override fun invoke(module: Module) {
		// The qualifier is read once and shared by all definitions. Putting them in the root scope
		// makes them resolvable from any scope, and they stay registered for as long as this
		// module is loaded, not tied to a child scope's lifetime.
		val rootScopequalifier = ScopeRegistry.rootScopeQualifier
		// Kind.Factory together with FactoryInstanceFactory gives a fresh SetSessionUseCase on
		// every request. Nothing is cached, so any state held in a use case is never shared
		// between callers. The null qualifier makes the class alone the lookup key within the root
		// scope. The empty list means no secondary types, so a request by a supertype or interface
		// will not find this definition.
		var factoryInstanceFactory = FactoryInstanceFactory<SetSessionUseCase>(
			BeanDefinition<SetSessionUseCase>(rootScopequalifier, SetSessionUseCase::class, null, domainModuleLambda1,
			Kind.Factory, emptyList()))
		// This indexes the factory under the key built from class, qualifier and scope qualifier.
		// Until it runs, get<SetSessionUseCase>() in this module has nothing to match. Another
		// unqualified root-scope definition of the same class would map to this same key.
		module.indexPrimaryType(factoryInstanceFactory)
		// The KoinDefinition pair is where further options, such as extra type bindings, would be
		// chained. The value is dropped, so no definition in this module receives any option
		// beyond what its BeanDefinition states.
		KoinDefinition<SetSessionUseCase>(module, factoryInstanceFactory)
		// Registration order among these definitions does not constrain their dependencies.
		// Builders resolve lazily, so a builder may ask for a type registered further down this
		// list or in another module, as long as it is loaded before the first request.
		var factoryInstanceFactory2 = FactoryInstanceFactory<GetAvailableEnvironmentsUseCase>(
			BeanDefinition<GetAvailableEnvironmentsUseCase>(rootScopequalifier,
			GetAvailableEnvironmentsUseCase::class, null, domainModuleLambda2, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory2)
		KoinDefinition<GetAvailableEnvironmentsUseCase>(module, factoryInstanceFactory2)
		var factoryInstanceFactory3 = FactoryInstanceFactory<GetEnvironmentUseCase>(BeanDefinition<GetEnvironmentUseCase>(
			rootScopequalifier, GetEnvironmentUseCase::class, null, domainModuleLambda3, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory3)
		KoinDefinition<GetEnvironmentUseCase>(module, factoryInstanceFactory3)
		var factoryInstanceFactory4 = FactoryInstanceFactory<ObserveOnboardingActionsUseCase>(
			BeanDefinition<ObserveOnboardingActionsUseCase>(rootScopequalifier,
			ObserveOnboardingActionsUseCase::class, null, domainModuleLambda4, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory4)
		KoinDefinition<ObserveOnboardingActionsUseCase>(module, factoryInstanceFactory4)
		var factoryInstanceFactory5 = FactoryInstanceFactory<HasAlreadySomeActionDoneUseCase>(
			BeanDefinition<HasAlreadySomeActionDoneUseCase>(rootScopequalifier,
			HasAlreadySomeActionDoneUseCase::class, null, domainModuleLambda5, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory5)
		KoinDefinition<HasAlreadySomeActionDoneUseCase>(module, factoryInstanceFactory5)
		var factoryInstanceFactory6 = FactoryInstanceFactory<HasClarificationsUseCase>(BeanDefinition<HasClarificationsUseCase>(
			rootScopequalifier, HasClarificationsUseCase::class, null, domainModuleLambda6, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory6)
		KoinDefinition<HasClarificationsUseCase>(module, factoryInstanceFactory6)
		var factoryInstanceFactory7 = FactoryInstanceFactory<IsAllActionsCompletedUseCase>(
			BeanDefinition<IsAllActionsCompletedUseCase>(rootScopequalifier, IsAllActionsCompletedUseCase::class, null,
			domainModuleLambda7, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory7)
		KoinDefinition<IsAllActionsCompletedUseCase>(module, factoryInstanceFactory7)
		var factoryInstanceFactory8 = FactoryInstanceFactory<GetConfigurationUseCase>(
			BeanDefinition<GetConfigurationUseCase>(rootScopequalifier, GetConfigurationUseCase::class, null,
			domainModuleLambda8, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory8)
		KoinDefinition<GetConfigurationUseCase>(module, factoryInstanceFactory8)
		var factoryInstanceFactory9 = FactoryInstanceFactory<IsOnboardingCompletedUseCase>(
			BeanDefinition<IsOnboardingCompletedUseCase>(rootScopequalifier, IsOnboardingCompletedUseCase::class, null,
			domainModuleLambda9, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory9)
		KoinDefinition<IsOnboardingCompletedUseCase>(module, factoryInstanceFactory9)
		var factoryInstanceFactory10 = FactoryInstanceFactory<GetNextActionUseCase>(
			BeanDefinition<GetNextActionUseCase>(rootScopequalifier, GetNextActionUseCase::class, null,
			domainModuleLambda10, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory10)
		KoinDefinition<GetNextActionUseCase>(module, factoryInstanceFactory10)
		var factoryInstanceFactory11 = FactoryInstanceFactory<RequestOtpUseCase>(BeanDefinition<RequestOtpUseCase>(
			rootScopequalifier, RequestOtpUseCase::class, null, domainModuleLambda11, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory11)
		KoinDefinition<RequestOtpUseCase>(module, factoryInstanceFactory11)
		var factoryInstanceFactory12 = FactoryInstanceFactory<VerifyOtpUseCase>(BeanDefinition<VerifyOtpUseCase>(
			rootScopequalifier, VerifyOtpUseCase::class, null, domainModuleLambda12, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory12)
		KoinDefinition<VerifyOtpUseCase>(module, factoryInstanceFactory12)
		var factoryInstanceFactory13 = FactoryInstanceFactory<GetCustomerCareAvailabilityUseCase>(
			BeanDefinition<GetCustomerCareAvailabilityUseCase>(rootScopequalifier,
			GetCustomerCareAvailabilityUseCase::class, null, domainModuleLambda13, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory13)
		KoinDefinition<GetCustomerCareAvailabilityUseCase>(module, factoryInstanceFactory13)
		var factoryInstanceFactory14 = FactoryInstanceFactory<IsOnlineWorkflowSupportedUseCase>(
			BeanDefinition<IsOnlineWorkflowSupportedUseCase>(rootScopequalifier,
			IsOnlineWorkflowSupportedUseCase::class, null, domainModuleLambda14, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory14)
		KoinDefinition<IsOnlineWorkflowSupportedUseCase>(module, factoryInstanceFactory14)
		var factoryInstanceFactory15 = FactoryInstanceFactory<NeedsOtpUseCase>(BeanDefinition<NeedsOtpUseCase>(
			rootScopequalifier, NeedsOtpUseCase::class, null, domainModuleLambda15, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory15)
		KoinDefinition<NeedsOtpUseCase>(module, factoryInstanceFactory15)
		var factoryInstanceFactory16 = FactoryInstanceFactory<IsUserAlreadyWelcomedUseCase>(
			BeanDefinition<IsUserAlreadyWelcomedUseCase>(rootScopequalifier, IsUserAlreadyWelcomedUseCase::class, null,
			domainModuleLambda16, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory16)
		KoinDefinition<IsUserAlreadyWelcomedUseCase>(module, factoryInstanceFactory16)
		var factoryInstanceFactory17 = FactoryInstanceFactory<SetUserAlreadyWelcomedUseCase>(
			BeanDefinition<SetUserAlreadyWelcomedUseCase>(rootScopequalifier, SetUserAlreadyWelcomedUseCase::class, null,
			domainModuleLambda17, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory17)
		KoinDefinition<SetUserAlreadyWelcomedUseCase>(module, factoryInstanceFactory17)
		var factoryInstanceFactory18 = FactoryInstanceFactory<AdditionalQuestionsUseCases>(
			BeanDefinition<AdditionalQuestionsUseCases>(rootScopequalifier, AdditionalQuestionsUseCases::class, null,
			domainModuleLambda18, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory18)
		KoinDefinition<AdditionalQuestionsUseCases>(module, factoryInstanceFactory18)
		// Because its dependency list is gathered per build, two ClearOnboardingDataUseCase
		// instances can hold different lists if definitions were loaded between their creation.
		var factoryInstanceFactory19 = FactoryInstanceFactory<ClearOnboardingDataUseCase>(
			BeanDefinition<ClearOnboardingDataUseCase>(rootScopequalifier, ClearOnboardingDataUseCase::class, null,
			domainModuleLambda19, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory19)
		KoinDefinition<ClearOnboardingDataUseCase>(module, factoryInstanceFactory19)
		// The sign-up group starting here has its own definition per use case class, with no
		// qualifiers. A class registered under two roles would need a qualifier to avoid sharing
		// one key.
		var factoryInstanceFactory20 = FactoryInstanceFactory<GetSignUpUseCase>(BeanDefinition<GetSignUpUseCase>(
			rootScopequalifier, GetSignUpUseCase::class, null, domainModuleLambda20, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory20)
		KoinDefinition<GetSignUpUseCase>(module, factoryInstanceFactory20)
		var factoryInstanceFactory21 = FactoryInstanceFactory<SubmitSignUpUseCase>(BeanDefinition<SubmitSignUpUseCase>(
			rootScopequalifier, SubmitSignUpUseCase::class, null, domainModuleLambda21, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory21)
		KoinDefinition<SubmitSignUpUseCase>(module, factoryInstanceFactory21)
		var factoryInstanceFactory22 = FactoryInstanceFactory<SubmitCompleteSignUpUseCase>(
			BeanDefinition<SubmitCompleteSignUpUseCase>(rootScopequalifier, SubmitCompleteSignUpUseCase::class, null,
			domainModuleLambda22, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory22)
		KoinDefinition<SubmitCompleteSignUpUseCase>(module, factoryInstanceFactory22)
		var factoryInstanceFactory23 = FactoryInstanceFactory<GetSignUpPrefilledValuesUseCase>(
			BeanDefinition<GetSignUpPrefilledValuesUseCase>(rootScopequalifier, GetSignUpPrefilledValuesUseCase::class,
			null, domainModuleLambda23, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory23)
		KoinDefinition<GetSignUpPrefilledValuesUseCase>(module, factoryInstanceFactory23)
		var factoryInstanceFactory24 = FactoryInstanceFactory<SetSignUpPrefilledPagePointerUseCase>(
			BeanDefinition<SetSignUpPrefilledPagePointerUseCase>(rootScopequalifier,
			SetSignUpPrefilledPagePointerUseCase::class, null, domainModuleLambda24, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory24)
		KoinDefinition<SetSignUpPrefilledPagePointerUseCase>(module, factoryInstanceFactory24)
		var factoryInstanceFactory25 = FactoryInstanceFactory<GetSignUpPrefilledPagePointerUseCase>(
			BeanDefinition<GetSignUpPrefilledPagePointerUseCase>(rootScopequalifier,
			GetSignUpPrefilledPagePointerUseCase::class, null, domainModuleLambda25, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory25)
		KoinDefinition<GetSignUpPrefilledPagePointerUseCase>(module, factoryInstanceFactory25)
		var factoryInstanceFactory26 = FactoryInstanceFactory<IsSignUpPrefilledUseCase>(
			BeanDefinition<IsSignUpPrefilledUseCase>(rootScopequalifier, IsSignUpPrefilledUseCase::class, null,
			domainModuleLambda26, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory26)
		KoinDefinition<IsSignUpPrefilledUseCase>(module, factoryInstanceFactory26)
		var factoryInstanceFactory27 = FactoryInstanceFactory<IsSignUpIdSavedUseCase>(
			BeanDefinition<IsSignUpIdSavedUseCase>(rootScopequalifier, IsSignUpIdSavedUseCase::class, null,
			domainModuleLambda27, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory27)
		KoinDefinition<IsSignUpIdSavedUseCase>(module, factoryInstanceFactory27)
		var factoryInstanceFactory28 = FactoryInstanceFactory<GetSignUpIdUseCase>(BeanDefinition<GetSignUpIdUseCase>(
			rootScopequalifier, GetSignUpIdUseCase::class, null, domainModuleLambda28, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory28)
		KoinDefinition<GetSignUpIdUseCase>(module, factoryInstanceFactory28)
		var factoryInstanceFactory29 = FactoryInstanceFactory<SubmitPasswordUseCase>(BeanDefinition<SubmitPasswordUseCase>(
			rootScopequalifier, SubmitPasswordUseCase::class, null, domainModuleLambda29, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory29)
		KoinDefinition<SubmitPasswordUseCase>(module, factoryInstanceFactory29)
		var factoryInstanceFactory30 = FactoryInstanceFactory<IsSignUpEmailSavedUseCase>(
			BeanDefinition<IsSignUpEmailSavedUseCase>(rootScopequalifier, IsSignUpEmailSavedUseCase::class, null,
			domainModuleLambda30, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory30)
		KoinDefinition<IsSignUpEmailSavedUseCase>(module, factoryInstanceFactory30)
		var factoryInstanceFactory31 = FactoryInstanceFactory<GetSignUpEmailUseCase>(BeanDefinition<GetSignUpEmailUseCase>(
			rootScopequalifier, GetSignUpEmailUseCase::class, null, domainModuleLambda31, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory31)
		KoinDefinition<GetSignUpEmailUseCase>(module, factoryInstanceFactory31)
		// The Auth variants are separate classes with their own keys, so they never replace the
		// plain sign-up definitions above even where their builders take the same number of
		// arguments.
		var factoryInstanceFactory32 = FactoryInstanceFactory<GetSignUpAuthUseCase>(BeanDefinition<GetSignUpAuthUseCase>(
			rootScopequalifier, GetSignUpAuthUseCase::class, null, domainModuleLambda32, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory32)
		KoinDefinition<GetSignUpAuthUseCase>(module, factoryInstanceFactory32)
		var factoryInstanceFactory33 = FactoryInstanceFactory<SubmitSignUpAuthUseCase>(
			BeanDefinition<SubmitSignUpAuthUseCase>(rootScopequalifier, SubmitSignUpAuthUseCase::class, null,
			domainModuleLambda33, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory33)
		KoinDefinition<SubmitSignUpAuthUseCase>(module, factoryInstanceFactory33)
		var factoryInstanceFactory34 = FactoryInstanceFactory<SubmitCompleteSignUpAuthUseCase>(
			BeanDefinition<SubmitCompleteSignUpAuthUseCase>(rootScopequalifier, SubmitCompleteSignUpAuthUseCase::class,
			null, domainModuleLambda34, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory34)
		KoinDefinition<SubmitCompleteSignUpAuthUseCase>(module, factoryInstanceFactory34)
		var factoryInstanceFactory35 = FactoryInstanceFactory<GetSignUpAuthPrefilledValuesUseCase>(
			BeanDefinition<GetSignUpAuthPrefilledValuesUseCase>(rootScopequalifier,
			GetSignUpAuthPrefilledValuesUseCase::class, null, domainModuleLambda35, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory35)
		KoinDefinition<GetSignUpAuthPrefilledValuesUseCase>(module, factoryInstanceFactory35)
		var factoryInstanceFactory36 = FactoryInstanceFactory<SetSignUpAuthPrefilledPagePointerUseCase>(
			BeanDefinition<SetSignUpAuthPrefilledPagePointerUseCase>(rootScopequalifier,
			SetSignUpAuthPrefilledPagePointerUseCase::class, null, domainModuleLambda36, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory36)
		KoinDefinition<SetSignUpAuthPrefilledPagePointerUseCase>(module, factoryInstanceFactory36)
		var factoryInstanceFactory37 = FactoryInstanceFactory<GetSignUpAuthPrefilledPagePointerUseCase>(
			BeanDefinition<GetSignUpAuthPrefilledPagePointerUseCase>(rootScopequalifier,
			GetSignUpAuthPrefilledPagePointerUseCase::class, null, domainModuleLambda37, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory37)
		KoinDefinition<GetSignUpAuthPrefilledPagePointerUseCase>(module, factoryInstanceFactory37)
		var factoryInstanceFactory38 = FactoryInstanceFactory<IsSignUpAuthPrefilledUseCase>(
			BeanDefinition<IsSignUpAuthPrefilledUseCase>(rootScopequalifier, IsSignUpAuthPrefilledUseCase::class, null,
			domainModuleLambda38, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory38)
		KoinDefinition<IsSignUpAuthPrefilledUseCase>(module, factoryInstanceFactory38)
		var factoryInstanceFactory39 = FactoryInstanceFactory<SetSignUpNewEmailUseCase>(
			BeanDefinition<SetSignUpNewEmailUseCase>(rootScopequalifier, SetSignUpNewEmailUseCase::class, null,
			domainModuleLambda39, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory39)
		KoinDefinition<SetSignUpNewEmailUseCase>(module, factoryInstanceFactory39)
		var factoryInstanceFactory40 = FactoryInstanceFactory<GetEmailFromBackendUseCase>(
			BeanDefinition<GetEmailFromBackendUseCase>(rootScopequalifier, GetEmailFromBackendUseCase::class, null,
			domainModuleLambda40, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory40)
		KoinDefinition<GetEmailFromBackendUseCase>(module, factoryInstanceFactory40)
		var factoryInstanceFactory41 = FactoryInstanceFactory<SendEmailUseCase>(BeanDefinition<SendEmailUseCase>(
			rootScopequalifier, SendEmailUseCase::class, null, domainModuleLambda41, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory41)
		KoinDefinition<SendEmailUseCase>(module, factoryInstanceFactory41)
		var factoryInstanceFactory42 = FactoryInstanceFactory<GetFormIdUseCase>(BeanDefinition<GetFormIdUseCase>(
			rootScopequalifier, GetFormIdUseCase::class, null, domainModuleLambda42, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory42)
		KoinDefinition<GetFormIdUseCase>(module, factoryInstanceFactory42)
		var factoryInstanceFactory43 = FactoryInstanceFactory<GetFormIdAuthUseCase>(BeanDefinition<GetFormIdAuthUseCase>(
			rootScopequalifier, GetFormIdAuthUseCase::class, null, domainModuleLambda43, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory43)
		KoinDefinition<GetFormIdAuthUseCase>(module, factoryInstanceFactory43)
		var factoryInstanceFactory44 = FactoryInstanceFactory<GetFormParamsUseCase>(BeanDefinition<GetFormParamsUseCase>(
			rootScopequalifier, GetFormParamsUseCase::class, null, domainModuleLambda44, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory44)
		KoinDefinition<GetFormParamsUseCase>(module, factoryInstanceFactory44)
		var factoryInstanceFactory45 = FactoryInstanceFactory<SetSignupEmailUseCase>(
			BeanDefinition<SetSignupEmailUseCase>(rootScopequalifier, SetSignupEmailUseCase::class, null,
			domainModuleLambda45, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory45)
		KoinDefinition<SetSignupEmailUseCase>(module, factoryInstanceFactory45)
		// Being a factory, every injection of GetSignupStatusUseCase rebuilds all twelve of its
		// dependencies that are themselves factories. Callers that request it repeatedly pay that
		// cost each time.
		var factoryInstanceFactory46 = FactoryInstanceFactory<GetSignupStatusUseCase>(
			BeanDefinition<GetSignupStatusUseCase>(rootScopequalifier, GetSignupStatusUseCase::class, null,
			domainModuleLambda46, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory46)
		KoinDefinition<GetSignupStatusUseCase>(module, factoryInstanceFactory46)
		var factoryInstanceFactory47 = FactoryInstanceFactory<GetSignUpUsernameUseCase>(
			BeanDefinition<GetSignUpUsernameUseCase>(rootScopequalifier, GetSignUpUsernameUseCase::class, null,
			domainModuleLambda47, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory47)
		KoinDefinition<GetSignUpUsernameUseCase>(module, factoryInstanceFactory47)
		var factoryInstanceFactory48 = FactoryInstanceFactory<CreateAccountUseCase>(BeanDefinition<CreateAccountUseCase>(
			rootScopequalifier, CreateAccountUseCase::class, null, domainModuleLambda48, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory48)
		KoinDefinition<CreateAccountUseCase>(module, factoryInstanceFactory48)
		var factoryInstanceFactory49 = FactoryInstanceFactory<IdentityCreationStateUseCase>(
			BeanDefinition<IdentityCreationStateUseCase>(rootScopequalifier, IdentityCreationStateUseCase::class, null,
			domainModuleLambda49, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory49)
		KoinDefinition<IdentityCreationStateUseCase>(module, factoryInstanceFactory49)
		var factoryInstanceFactory50 = FactoryInstanceFactory<GetDaoAccountTypeUseCase>(
			BeanDefinition<GetDaoAccountTypeUseCase>(rootScopequalifier, GetDaoAccountTypeUseCase::class, null,
			domainModuleLambda50, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory50)
		KoinDefinition<GetDaoAccountTypeUseCase>(module, factoryInstanceFactory50)
		var factoryInstanceFactory51 = FactoryInstanceFactory<HeaderDeviceDataUseCases>(
			BeanDefinition<HeaderDeviceDataUseCases>(rootScopequalifier, HeaderDeviceDataUseCases::class, null,
			domainModuleLambda51, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory51)
		KoinDefinition<HeaderDeviceDataUseCases>(module, factoryInstanceFactory51)
		var factoryInstanceFactory52 = FactoryInstanceFactory<ClearSignupUseCase>(BeanDefinition<ClearSignupUseCase>(
			rootScopequalifier, ClearSignupUseCase::class, null, domainModuleLambda52, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory52)
		KoinDefinition<ClearSignupUseCase>(module, factoryInstanceFactory52)
		// This is the last registration in the list. A use case added to the module needs all
		// three steps, the builder, the index and the definition, or it will not resolve.
		var factoryInstanceFactory53 = FactoryInstanceFactory<GetPiwikCharacteristicsUseCase>(
			BeanDefinition<GetPiwikCharacteristicsUseCase>(rootScopequalifier, GetPiwikCharacteristicsUseCase::class,
			null, domainModuleLambda53, Kind.Factory, emptyList()))
		module.indexPrimaryType(factoryInstanceFactory53)
		KoinDefinition<GetPiwikCharacteristicsUseCase>(module, factoryInstanceFactory53)
	}
}
