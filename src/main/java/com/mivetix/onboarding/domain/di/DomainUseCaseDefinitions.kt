/*
 * Registers the domain use cases in a Koin module as factory definitions in the root scope,
 * performing directly the steps that factory { } in a module block takes. Each top-level builder
 * is a Scope.(ParametersHolder) function that constructs one use case from get() lookups; invoke
 * wraps each one in a BeanDefinition, then a FactoryInstanceFactory, indexes that in the given
 * Module, and pairs it with the module as a KoinDefinition. No use case is built while invoke
 * runs, only when its type is later requested. The file-level Suppress lets this file use Koin
 * declarations that are internal to the library.
 */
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
private val setSessionUseCaseBuilder = fun Scope.(it: ParametersHolder): SetSessionUseCase {
	// Arguments are resolved left to right in constructor order, one lookup per parameter. Two
	// parameters of the same type are looked up separately, so they are distinct objects unless
	// that type is registered as a single.
	return SetSessionUseCase(get())
}

/**
 * The val holds an anonymous function with a Scope receiver, the same shape as Koin's Definition
 * type, so BeanDefinition can take it directly and each get() inside it is called on the Scope
 * that runs the definition, with no scope passed explicitly.
 */
private val getAvailableEnvironmentsUseCaseBuilder = fun Scope.(it: ParametersHolder): GetAvailableEnvironmentsUseCase {
	// The type argument of get() is inferred from the one constructor parameter of
	// GetAvailableEnvironmentsUseCase, so changing that parameter's type changes which definition
	// is looked up without any edit on this line.
	return GetAvailableEnvironmentsUseCase(get())
}

private val getEnvironmentUseCaseBuilder = fun Scope.(it: ParametersHolder): GetEnvironmentUseCase {
	// Any exception thrown while this builder runs, a failed lookup included, reaches whoever
	// requested GetEnvironmentUseCase wrapped by Koin in an InstanceCreationException whose cause
	// holds the original error, so catch sites need to look at the cause.
	return GetEnvironmentUseCase(get())
}

private val observeOnboardingActionsUseCaseBuilder = fun Scope.(it: ParametersHolder): ObserveOnboardingActionsUseCase {
	// If the third of these four lookups throws, the first two objects were already built and are
	// discarded with the exception, except that any singles among them stay cached, and no
	// ObserveOnboardingActionsUseCase is returned.
	return ObserveOnboardingActionsUseCase(get(), get(), get(), get())
}

private val hasAlreadySomeActionDoneUseCaseBuilder = fun Scope.(it: ParametersHolder): HasAlreadySomeActionDoneUseCase {
	// With no get() calls this build never touches the scope and cannot fail on a missing
	// definition; every request still yields a new HasAlreadySomeActionDoneUseCase, so two
	// requests give two objects that differ by identity even though nothing went into either.
	return HasAlreadySomeActionDoneUseCase()
}

private val hasClarificationsUseCaseBuilder = fun Scope.(it: ParametersHolder): HasClarificationsUseCase {
	// Adding a constructor parameter to HasClarificationsUseCase needs a matching get() here;
	// until the argument counts agree this line does not build, which keeps constructor and
	// builder in step.
	return HasClarificationsUseCase(get())
}

private val isAllActionsCompletedUseCaseBuilder = fun Scope.(it: ParametersHolder): IsAllActionsCompletedUseCase {
	// Each get() runs a full lookup, including every builder its dependency needs. For example, if
	// the first dependency's graph builds three factory objects and the second two, one request
	// here builds five objects plus the IsAllActionsCompletedUseCase itself.
	return IsAllActionsCompletedUseCase(get(), get())
}

private val getConfigurationUseCaseBuilder = fun Scope.(it: ParametersHolder): GetConfigurationUseCase {
	// A get() without a qualifier matches only a definition registered without one, so a named
	// variant of this use case's dependency cannot be picked from here.
	return GetConfigurationUseCase(get())
}

private val isOnboardingCompletedUseCaseBuilder = fun Scope.(it: ParametersHolder): IsOnboardingCompletedUseCase {
	// Requests made at the same time on different threads each run this builder on their own and
	// receive separate IsOnboardingCompletedUseCase objects; there is no shared instance to guard.
	return IsOnboardingCompletedUseCase(get())
}

private val getNextActionUseCaseBuilder = fun Scope.(it: ParametersHolder): GetNextActionUseCase {
	// The new GetNextActionUseCase belongs to the caller alone: a factory definition keeps no
	// reference to what it built, so the object can be collected once the caller drops it.
	return GetNextActionUseCase(get())
}

private val requestOtpUseCaseBuilder = fun Scope.(it: ParametersHolder): RequestOtpUseCase {
	return RequestOtpUseCase(get())
}

private val verifyOtpUseCaseBuilder = fun Scope.(it: ParametersHolder): VerifyOtpUseCase {
	// Builders that request each other without end, for example if VerifyOtpUseCase's dependency
	// in turn asked for VerifyOtpUseCase, would recurse until the stack overflows, since nothing
	// in these builders stops mutual factory requests.
	return VerifyOtpUseCase(get())
}

private val getCustomerCareAvailabilityUseCaseBuilder = fun Scope.(it: ParametersHolder): GetCustomerCareAvailabilityUseCase {
	// A component that injects GetCustomerCareAvailabilityUseCase once and keeps it uses one
	// instance for its whole life, while one that requests it on each use gets a new instance
	// every time.
	return GetCustomerCareAvailabilityUseCase(get())
}

private val isOnlineWorkflowSupportedUseCaseBuilder = fun Scope.(it: ParametersHolder): IsOnlineWorkflowSupportedUseCase {
	// Being a factory, it is rebuilt on every request.
	return IsOnlineWorkflowSupportedUseCase(get())
}

private val needsOtpUseCaseBuilder = fun Scope.(it: ParametersHolder): NeedsOtpUseCase {
	// NeedsOtpUseCase, RequestOtpUseCase and VerifyOtpUseCase each resolve their dependency in a
	// separate lookup; whether they end up sharing one object depends only on how that dependency
	// type is registered.
	return NeedsOtpUseCase(get())
}

/**
 * The welcome check here and the welcome setter below are built independently, so any flag they
 * share must live in the dependency each receives, or behind it, never in the use case objects,
 * which are new on each request.
 */
private val isUserAlreadyWelcomedUseCaseBuilder = fun Scope.(it: ParametersHolder): IsUserAlreadyWelcomedUseCase {
	return IsUserAlreadyWelcomedUseCase(get())
}

private val setUserAlreadyWelcomedUseCaseBuilder = fun Scope.(it: ParametersHolder): SetUserAlreadyWelcomedUseCase {
	return SetUserAlreadyWelcomedUseCase(get())
}

/**
 * Koin keys definitions by the full class name, so AdditionalQuestionsUseCases from its own
 * package cannot clash with a same-named class elsewhere; both lookups must succeed for it to be
 * built.
 */
private val additionalQuestionsUseCasesBuilder = fun Scope.(it: ParametersHolder): AdditionalQuestionsUseCases {
	return AdditionalQuestionsUseCases(get(), get())
}

private val clearOnboardingDataUseCaseBuilder = fun Scope.(it: ParametersHolder): ClearOnboardingDataUseCase {
	// ClearOnboardingDataUseCase gets the one object this lookup returns, fixed at construction;
	// what it can reach is limited to what that object reaches.
	return ClearOnboardingDataUseCase(get())
}

/**
 * From here through GetDaoAccountTypeUseCase every builder resolves exactly one argument, so each
 * such request costs one lookup plus whatever that dependency's own definition builds in turn.
 */
private val getSignUpUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignUpUseCase {
	return GetSignUpUseCase(get())
}

private val submitSignUpUseCaseBuilder = fun Scope.(it: ParametersHolder): SubmitSignUpUseCase {
	return SubmitSignUpUseCase(get())
}

private val submitCompleteSignUpUseCaseBuilder = fun Scope.(it: ParametersHolder): SubmitCompleteSignUpUseCase {
	return SubmitCompleteSignUpUseCase(get())
}

private val getSignUpPrefilledValuesUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignUpPrefilledValuesUseCase {
	return GetSignUpPrefilledValuesUseCase(get())
}

/**
 * The page pointer setter and getter follow the welcome pair above: a pointer set through one
 * instance reaches a later getter only through the dependency behind them, never through the use
 * case objects.
 */
private val setSignUpPrefilledPagePointerUseCaseBuilder = fun Scope.(it: ParametersHolder): SetSignUpPrefilledPagePointerUseCase {
	return SetSignUpPrefilledPagePointerUseCase(get())
}

private val getSignUpPrefilledPagePointerUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignUpPrefilledPagePointerUseCase {
	return GetSignUpPrefilledPagePointerUseCase(get())
}

private val isSignUpPrefilledUseCaseBuilder = fun Scope.(it: ParametersHolder): IsSignUpPrefilledUseCase {
	return IsSignUpPrefilledUseCase(get())
}

/**
 * A caller that checks with IsSignUpIdSavedUseCase and then reads with GetSignUpIdUseCase holds
 * two unrelated objects; nothing in these definitions ties the two calls together or orders them.
 */
private val isSignUpIdSavedUseCaseBuilder = fun Scope.(it: ParametersHolder): IsSignUpIdSavedUseCase {
	return IsSignUpIdSavedUseCase(get())
}

private val getSignUpIdUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignUpIdUseCase {
	return GetSignUpIdUseCase(get())
}

private val submitPasswordUseCaseBuilder = fun Scope.(it: ParametersHolder): SubmitPasswordUseCase {
	return SubmitPasswordUseCase(get())
}

private val isSignUpEmailSavedUseCaseBuilder = fun Scope.(it: ParametersHolder): IsSignUpEmailSavedUseCase {
	return IsSignUpEmailSavedUseCase(get())
}

private val getSignUpEmailUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignUpEmailUseCase {
	return GetSignUpEmailUseCase(get())
}

private val getSignUpAuthUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignUpAuthUseCase {
	// GetSignUpAuthUseCase and GetSignUpUseCase come from separate builders that each make one
	// lookup; whether they read the same dependency type is set only by their constructors, not
	// here.
	return GetSignUpAuthUseCase(get())
}

private val submitSignUpAuthUseCaseBuilder = fun Scope.(it: ParametersHolder): SubmitSignUpAuthUseCase {
	return SubmitSignUpAuthUseCase(get())
}

private val submitCompleteSignUpAuthUseCaseBuilder = fun Scope.(it: ParametersHolder): SubmitCompleteSignUpAuthUseCase {
	return SubmitCompleteSignUpAuthUseCase(get())
}

private val getSignUpAuthPrefilledValuesUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignUpAuthPrefilledValuesUseCase {
	return GetSignUpAuthPrefilledValuesUseCase(get())
}

private val setSignUpAuthPrefilledPagePointerUseCaseBuilder = fun Scope.(it: ParametersHolder): SetSignUpAuthPrefilledPagePointerUseCase {
	return SetSignUpAuthPrefilledPagePointerUseCase(get())
}

private val getSignUpAuthPrefilledPagePointerUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignUpAuthPrefilledPagePointerUseCase {
	return GetSignUpAuthPrefilledPagePointerUseCase(get())
}

private val isSignUpAuthPrefilledUseCaseBuilder = fun Scope.(it: ParametersHolder): IsSignUpAuthPrefilledUseCase {
	return IsSignUpAuthPrefilledUseCase(get())
}

/**
 * SetSignUpNewEmailUseCase and SetSignupEmailUseCase, with a lower-case u, further down are
 * different classes under different keys; a request for one never returns the other.
 */
private val setSignUpNewEmailUseCaseBuilder = fun Scope.(it: ParametersHolder): SetSignUpNewEmailUseCase {
	return SetSignUpNewEmailUseCase(get())
}

private val getEmailFromBackendUseCaseBuilder = fun Scope.(it: ParametersHolder): GetEmailFromBackendUseCase {
	return GetEmailFromBackendUseCase(get())
}

private val sendEmailUseCaseBuilder = fun Scope.(it: ParametersHolder): SendEmailUseCase {
	return SendEmailUseCase(get())
}

/**
 * GetFormIdUseCase, GetFormIdAuthUseCase and GetFormParamsUseCase are built independently, so a
 * screen that requests all three performs three separate lookups and holds three separate objects.
 */
private val getFormIdUseCaseBuilder = fun Scope.(it: ParametersHolder): GetFormIdUseCase {
	return GetFormIdUseCase(get())
}

private val getFormIdAuthUseCaseBuilder = fun Scope.(it: ParametersHolder): GetFormIdAuthUseCase {
	return GetFormIdAuthUseCase(get())
}

private val getFormParamsUseCaseBuilder = fun Scope.(it: ParametersHolder): GetFormParamsUseCase {
	return GetFormParamsUseCase(get())
}

private val setSignupEmailUseCaseBuilder = fun Scope.(it: ParametersHolder): SetSignupEmailUseCase {
	return SetSignupEmailUseCase(get())
}

/**
 * Only one lookup happens on this line; anything that dependency needs is built in turn by its own
 * definition when it is resolved.
 */
private val getSignupStatusUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignupStatusUseCase {
	return GetSignupStatusUseCase(get())
}

private val getSignUpUsernameUseCaseBuilder = fun Scope.(it: ParametersHolder): GetSignUpUsernameUseCase {
	return GetSignUpUsernameUseCase(get())
}

private val createAccountUseCaseBuilder = fun Scope.(it: ParametersHolder): CreateAccountUseCase {
	return CreateAccountUseCase(get())
}

private val identityCreationStateUseCaseBuilder = fun Scope.(it: ParametersHolder): IdentityCreationStateUseCase {
	return IdentityCreationStateUseCase(get())
}

private val getDaoAccountTypeUseCaseBuilder = fun Scope.(it: ParametersHolder): GetDaoAccountTypeUseCase {
	return GetDaoAccountTypeUseCase(get())
}

private val headerDeviceDataUseCasesBuilder = fun Scope.(it: ParametersHolder): HeaderDeviceDataUseCases {
	// A new HeaderDeviceDataUseCases per request means no state one caller builds up in it reaches
	// another caller through this definition.
	return HeaderDeviceDataUseCases(get())
}

private val clearSignupUseCaseBuilder = fun Scope.(it: ParametersHolder): ClearSignupUseCase {
	// Both dependencies are resolved at the moment ClearSignupUseCase is built, so the instance
	// holds what those definitions returned then, not objects fetched anew on each later call.
	return ClearSignupUseCase(get(), get())
}

/**
 * Top-level vals of this file are initialized together the first time any of them is read, which
 * happens when invoke reads the first builder, so this last builder already exists when its
 * registration is reached.
 */
private val getPiwikCharacteristicsUseCaseBuilder = fun Scope.(it: ParametersHolder): GetPiwikCharacteristicsUseCase {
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
		var setSessionUseCaseInstanceFactory = FactoryInstanceFactory<SetSessionUseCase>(
			BeanDefinition<SetSessionUseCase>(rootScopequalifier, SetSessionUseCase::class, null, setSessionUseCaseBuilder,
			Kind.Factory, emptyList()))
		// This indexes the factory under the key built from class, qualifier and scope qualifier.
		// Until it runs, get<SetSessionUseCase>() in this module has nothing to match. Another
		// unqualified root-scope definition of the same class would map to this same key.
		module.indexPrimaryType(setSessionUseCaseInstanceFactory)
		// The KoinDefinition pair is where further options, such as extra type bindings, would be
		// chained. The value is dropped, so no definition in this module receives any option
		// beyond what its BeanDefinition states.
		KoinDefinition<SetSessionUseCase>(module, setSessionUseCaseInstanceFactory)
		// Registration order among these definitions does not constrain their dependencies.
		// Builders resolve lazily, so a builder may ask for a type registered further down this
		// list or in another module, as long as it is loaded before the first request.
		var getAvailableEnvironmentsUseCaseInstanceFactory = FactoryInstanceFactory<GetAvailableEnvironmentsUseCase>(
			BeanDefinition<GetAvailableEnvironmentsUseCase>(rootScopequalifier,
			GetAvailableEnvironmentsUseCase::class, null, getAvailableEnvironmentsUseCaseBuilder, Kind.Factory, emptyList()))
		// indexPrimaryType writes into this Module's own mapping table, and Koin copies those
		// mappings into its registry when the module is loaded; definitions indexed after that
		// load are not seen by the running Koin, which keeps only what was there at load time.
		module.indexPrimaryType(getAvailableEnvironmentsUseCaseInstanceFactory)
		// Building the KoinDefinition registers nothing by itself; the indexPrimaryType call just
		// above is the step that makes the type resolvable.
		KoinDefinition<GetAvailableEnvironmentsUseCase>(module, getAvailableEnvironmentsUseCaseInstanceFactory)
		// BeanDefinition's arguments are, in order, the scope qualifier, the primary class, the
		// qualifier, the builder, the kind and the secondary types; here that is the root scope,
		// GetEnvironmentUseCase::class, none, its builder, Factory and none.
		var getEnvironmentUseCaseInstanceFactory = FactoryInstanceFactory<GetEnvironmentUseCase>(BeanDefinition<GetEnvironmentUseCase>(
			rootScopequalifier, GetEnvironmentUseCase::class, null, getEnvironmentUseCaseBuilder, Kind.Factory, emptyList()))
		// The module maps keys to instance factories, not to bean definitions;
		// FactoryInstanceFactory is the part that builds anew on each get, where a
		// SingleInstanceFactory in its place would build once and cache.
		module.indexPrimaryType(getEnvironmentUseCaseInstanceFactory)
		KoinDefinition<GetEnvironmentUseCase>(module, getEnvironmentUseCaseInstanceFactory)
		// primaryType accepts any KClass and is not tied to the generic type, so a ::class that
		// differs from the builder's type still builds and indexes that builder under the wrong
		// class; class, builder and type argument have to be kept in step by hand.
		var observeOnboardingActionsUseCaseInstanceFactory = FactoryInstanceFactory<ObserveOnboardingActionsUseCase>(
			BeanDefinition<ObserveOnboardingActionsUseCase>(rootScopequalifier,
			ObserveOnboardingActionsUseCase::class, null, observeOnboardingActionsUseCaseBuilder, Kind.Factory, emptyList()))
		// Because the entry is in the root scope, a child scope that requests
		// ObserveOnboardingActionsUseCase still finds it, and the object built outlives that child
		// scope for as long as the caller keeps it.
		module.indexPrimaryType(observeOnboardingActionsUseCaseInstanceFactory)
		KoinDefinition<ObserveOnboardingActionsUseCase>(module, observeOnboardingActionsUseCaseInstanceFactory)
		var hasAlreadySomeActionDoneUseCaseInstanceFactory = FactoryInstanceFactory<HasAlreadySomeActionDoneUseCase>(
			BeanDefinition<HasAlreadySomeActionDoneUseCase>(rootScopequalifier,
			HasAlreadySomeActionDoneUseCase::class, null, hasAlreadySomeActionDoneUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(hasAlreadySomeActionDoneUseCaseInstanceFactory)
		KoinDefinition<HasAlreadySomeActionDoneUseCase>(module, hasAlreadySomeActionDoneUseCaseInstanceFactory)
		var hasClarificationsUseCaseInstanceFactory = FactoryInstanceFactory<HasClarificationsUseCase>(BeanDefinition<HasClarificationsUseCase>(
			rootScopequalifier, HasClarificationsUseCase::class, null, hasClarificationsUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(hasClarificationsUseCaseInstanceFactory)
		KoinDefinition<HasClarificationsUseCase>(module, hasClarificationsUseCaseInstanceFactory)
		// Every definition in this file is Kind.Factory, so none is created when Koin starts and a
		// broken dependency is never reported at startup; eager creation applies only to singles
		// marked createdAtStart.
		var isAllActionsCompletedUseCaseInstanceFactory = FactoryInstanceFactory<IsAllActionsCompletedUseCase>(
			BeanDefinition<IsAllActionsCompletedUseCase>(rootScopequalifier, IsAllActionsCompletedUseCase::class, null,
			isAllActionsCompletedUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(isAllActionsCompletedUseCaseInstanceFactory)
		KoinDefinition<IsAllActionsCompletedUseCase>(module, isAllActionsCompletedUseCaseInstanceFactory)
		// The local var is read only in the next two statements; afterwards the module holds the
		// factory through its mapping table.
		var getConfigurationUseCaseInstanceFactory = FactoryInstanceFactory<GetConfigurationUseCase>(
			BeanDefinition<GetConfigurationUseCase>(rootScopequalifier, GetConfigurationUseCase::class, null,
			getConfigurationUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getConfigurationUseCaseInstanceFactory)
		// A caller using by inject() builds GetConfigurationUseCase on first access of its
		// property and then reuses that one object, while each call to get() builds a new one.
		KoinDefinition<GetConfigurationUseCase>(module, getConfigurationUseCaseInstanceFactory)
		var isOnboardingCompletedUseCaseInstanceFactory = FactoryInstanceFactory<IsOnboardingCompletedUseCase>(
			BeanDefinition<IsOnboardingCompletedUseCase>(rootScopequalifier, IsOnboardingCompletedUseCase::class, null,
			isOnboardingCompletedUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(isOnboardingCompletedUseCaseInstanceFactory)
		KoinDefinition<IsOnboardingCompletedUseCase>(module, isOnboardingCompletedUseCaseInstanceFactory)
		// The key for this entry combines GetNextActionUseCase's full class name, an empty
		// qualifier part and the root scope qualifier; a request with named(...) builds a
		// different key and finds nothing here.
		var getNextActionUseCaseInstanceFactory = FactoryInstanceFactory<GetNextActionUseCase>(
			BeanDefinition<GetNextActionUseCase>(rootScopequalifier, GetNextActionUseCase::class, null,
			getNextActionUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getNextActionUseCaseInstanceFactory)
		KoinDefinition<GetNextActionUseCase>(module, getNextActionUseCaseInstanceFactory)
		// RequestOtpUseCase and VerifyOtpUseCase are indexed as unrelated entries; requesting one
		// never builds the other unless its own constructor asks for it.
		var requestOtpUseCaseInstanceFactory = FactoryInstanceFactory<RequestOtpUseCase>(BeanDefinition<RequestOtpUseCase>(
			rootScopequalifier, RequestOtpUseCase::class, null, requestOtpUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(requestOtpUseCaseInstanceFactory)
		KoinDefinition<RequestOtpUseCase>(module, requestOtpUseCaseInstanceFactory)
		var verifyOtpUseCaseInstanceFactory = FactoryInstanceFactory<VerifyOtpUseCase>(BeanDefinition<VerifyOtpUseCase>(
			rootScopequalifier, VerifyOtpUseCase::class, null, verifyOtpUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(verifyOtpUseCaseInstanceFactory)
		KoinDefinition<VerifyOtpUseCase>(module, verifyOtpUseCaseInstanceFactory)
		var getCustomerCareAvailabilityUseCaseInstanceFactory = FactoryInstanceFactory<GetCustomerCareAvailabilityUseCase>(
			BeanDefinition<GetCustomerCareAvailabilityUseCase>(rootScopequalifier,
			GetCustomerCareAvailabilityUseCase::class, null, getCustomerCareAvailabilityUseCaseBuilder, Kind.Factory, emptyList()))
		// The same factory object serves every caller, but each of its gets runs the wrapped
		// builder again and returns a new GetCustomerCareAvailabilityUseCase.
		module.indexPrimaryType(getCustomerCareAvailabilityUseCaseInstanceFactory)
		KoinDefinition<GetCustomerCareAvailabilityUseCase>(module, getCustomerCareAvailabilityUseCaseInstanceFactory)
		var isOnlineWorkflowSupportedUseCaseInstanceFactory = FactoryInstanceFactory<IsOnlineWorkflowSupportedUseCase>(
			BeanDefinition<IsOnlineWorkflowSupportedUseCase>(rootScopequalifier,
			IsOnlineWorkflowSupportedUseCase::class, null, isOnlineWorkflowSupportedUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(isOnlineWorkflowSupportedUseCaseInstanceFactory)
		KoinDefinition<IsOnlineWorkflowSupportedUseCase>(module, isOnlineWorkflowSupportedUseCaseInstanceFactory)
		var needsOtpUseCaseInstanceFactory = FactoryInstanceFactory<NeedsOtpUseCase>(BeanDefinition<NeedsOtpUseCase>(
			rootScopequalifier, NeedsOtpUseCase::class, null, needsOtpUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(needsOtpUseCaseInstanceFactory)
		KoinDefinition<NeedsOtpUseCase>(module, needsOtpUseCaseInstanceFactory)
		var isUserAlreadyWelcomedUseCaseInstanceFactory = FactoryInstanceFactory<IsUserAlreadyWelcomedUseCase>(
			BeanDefinition<IsUserAlreadyWelcomedUseCase>(rootScopequalifier, IsUserAlreadyWelcomedUseCase::class, null,
			isUserAlreadyWelcomedUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(isUserAlreadyWelcomedUseCaseInstanceFactory)
		KoinDefinition<IsUserAlreadyWelcomedUseCase>(module, isUserAlreadyWelcomedUseCaseInstanceFactory)
		var setUserAlreadyWelcomedUseCaseInstanceFactory = FactoryInstanceFactory<SetUserAlreadyWelcomedUseCase>(
			BeanDefinition<SetUserAlreadyWelcomedUseCase>(rootScopequalifier, SetUserAlreadyWelcomedUseCase::class, null,
			setUserAlreadyWelcomedUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(setUserAlreadyWelcomedUseCaseInstanceFactory)
		KoinDefinition<SetUserAlreadyWelcomedUseCase>(module, setUserAlreadyWelcomedUseCaseInstanceFactory)
		var additionalQuestionsUseCasesInstanceFactory = FactoryInstanceFactory<AdditionalQuestionsUseCases>(
			BeanDefinition<AdditionalQuestionsUseCases>(rootScopequalifier, AdditionalQuestionsUseCases::class, null,
			additionalQuestionsUseCasesBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(additionalQuestionsUseCasesInstanceFactory)
		KoinDefinition<AdditionalQuestionsUseCases>(module, additionalQuestionsUseCasesInstanceFactory)
		// Because its dependency list is gathered per build, two ClearOnboardingDataUseCase
		// instances can hold different lists if definitions were loaded between their creation.
		var clearOnboardingDataUseCaseInstanceFactory = FactoryInstanceFactory<ClearOnboardingDataUseCase>(
			BeanDefinition<ClearOnboardingDataUseCase>(rootScopequalifier, ClearOnboardingDataUseCase::class, null,
			clearOnboardingDataUseCaseBuilder, Kind.Factory, emptyList()))
		// ClearOnboardingDataUseCase is indexed like the others; the single lookup in its builder
		// is made again on every request, so each instance gets whatever that definition returns
		// at that moment.
		module.indexPrimaryType(clearOnboardingDataUseCaseInstanceFactory)
		KoinDefinition<ClearOnboardingDataUseCase>(module, clearOnboardingDataUseCaseInstanceFactory)
		// The sign-up group starting here has its own definition per use case class, with no
		// qualifiers. A class registered under two roles would need a qualifier to avoid sharing
		// one key.
		var getSignUpUseCaseInstanceFactory = FactoryInstanceFactory<GetSignUpUseCase>(BeanDefinition<GetSignUpUseCase>(
			rootScopequalifier, GetSignUpUseCase::class, null, getSignUpUseCaseBuilder, Kind.Factory, emptyList()))
		// If another loaded module indexes an unqualified root-scope GetSignUpUseCase, Koin's
		// allowOverride setting decides whether the later definition replaces this one or loading
		// fails.
		module.indexPrimaryType(getSignUpUseCaseInstanceFactory)
		KoinDefinition<GetSignUpUseCase>(module, getSignUpUseCaseInstanceFactory)
		var submitSignUpUseCaseInstanceFactory = FactoryInstanceFactory<SubmitSignUpUseCase>(BeanDefinition<SubmitSignUpUseCase>(
			rootScopequalifier, SubmitSignUpUseCase::class, null, submitSignUpUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(submitSignUpUseCaseInstanceFactory)
		KoinDefinition<SubmitSignUpUseCase>(module, submitSignUpUseCaseInstanceFactory)
		var submitCompleteSignUpUseCaseInstanceFactory = FactoryInstanceFactory<SubmitCompleteSignUpUseCase>(
			BeanDefinition<SubmitCompleteSignUpUseCase>(rootScopequalifier, SubmitCompleteSignUpUseCase::class, null,
			submitCompleteSignUpUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(submitCompleteSignUpUseCaseInstanceFactory)
		KoinDefinition<SubmitCompleteSignUpUseCase>(module, submitCompleteSignUpUseCaseInstanceFactory)
		var getSignUpPrefilledValuesUseCaseInstanceFactory = FactoryInstanceFactory<GetSignUpPrefilledValuesUseCase>(
			BeanDefinition<GetSignUpPrefilledValuesUseCase>(rootScopequalifier, GetSignUpPrefilledValuesUseCase::class,
			null, getSignUpPrefilledValuesUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getSignUpPrefilledValuesUseCaseInstanceFactory)
		KoinDefinition<GetSignUpPrefilledValuesUseCase>(module, getSignUpPrefilledValuesUseCaseInstanceFactory)
		var setSignUpPrefilledPagePointerUseCaseInstanceFactory = FactoryInstanceFactory<SetSignUpPrefilledPagePointerUseCase>(
			BeanDefinition<SetSignUpPrefilledPagePointerUseCase>(rootScopequalifier,
			SetSignUpPrefilledPagePointerUseCase::class, null, setSignUpPrefilledPagePointerUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(setSignUpPrefilledPagePointerUseCaseInstanceFactory)
		KoinDefinition<SetSignUpPrefilledPagePointerUseCase>(module, setSignUpPrefilledPagePointerUseCaseInstanceFactory)
		var getSignUpPrefilledPagePointerUseCaseInstanceFactory = FactoryInstanceFactory<GetSignUpPrefilledPagePointerUseCase>(
			BeanDefinition<GetSignUpPrefilledPagePointerUseCase>(rootScopequalifier,
			GetSignUpPrefilledPagePointerUseCase::class, null, getSignUpPrefilledPagePointerUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getSignUpPrefilledPagePointerUseCaseInstanceFactory)
		KoinDefinition<GetSignUpPrefilledPagePointerUseCase>(module, getSignUpPrefilledPagePointerUseCaseInstanceFactory)
		var isSignUpPrefilledUseCaseInstanceFactory = FactoryInstanceFactory<IsSignUpPrefilledUseCase>(
			BeanDefinition<IsSignUpPrefilledUseCase>(rootScopequalifier, IsSignUpPrefilledUseCase::class, null,
			isSignUpPrefilledUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(isSignUpPrefilledUseCaseInstanceFactory)
		KoinDefinition<IsSignUpPrefilledUseCase>(module, isSignUpPrefilledUseCaseInstanceFactory)
		var isSignUpIdSavedUseCaseInstanceFactory = FactoryInstanceFactory<IsSignUpIdSavedUseCase>(
			BeanDefinition<IsSignUpIdSavedUseCase>(rootScopequalifier, IsSignUpIdSavedUseCase::class, null,
			isSignUpIdSavedUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(isSignUpIdSavedUseCaseInstanceFactory)
		KoinDefinition<IsSignUpIdSavedUseCase>(module, isSignUpIdSavedUseCaseInstanceFactory)
		var getSignUpIdUseCaseInstanceFactory = FactoryInstanceFactory<GetSignUpIdUseCase>(BeanDefinition<GetSignUpIdUseCase>(
			rootScopequalifier, GetSignUpIdUseCase::class, null, getSignUpIdUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getSignUpIdUseCaseInstanceFactory)
		KoinDefinition<GetSignUpIdUseCase>(module, getSignUpIdUseCaseInstanceFactory)
		var submitPasswordUseCaseInstanceFactory = FactoryInstanceFactory<SubmitPasswordUseCase>(BeanDefinition<SubmitPasswordUseCase>(
			rootScopequalifier, SubmitPasswordUseCase::class, null, submitPasswordUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(submitPasswordUseCaseInstanceFactory)
		KoinDefinition<SubmitPasswordUseCase>(module, submitPasswordUseCaseInstanceFactory)
		var isSignUpEmailSavedUseCaseInstanceFactory = FactoryInstanceFactory<IsSignUpEmailSavedUseCase>(
			BeanDefinition<IsSignUpEmailSavedUseCase>(rootScopequalifier, IsSignUpEmailSavedUseCase::class, null,
			isSignUpEmailSavedUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(isSignUpEmailSavedUseCaseInstanceFactory)
		KoinDefinition<IsSignUpEmailSavedUseCase>(module, isSignUpEmailSavedUseCaseInstanceFactory)
		var getSignUpEmailUseCaseInstanceFactory = FactoryInstanceFactory<GetSignUpEmailUseCase>(BeanDefinition<GetSignUpEmailUseCase>(
			rootScopequalifier, GetSignUpEmailUseCase::class, null, getSignUpEmailUseCaseBuilder, Kind.Factory, emptyList()))
		// Two requests for GetSignUpEmailUseCase return objects that are never identical (=== is
		// false), so code cannot use the instance itself to tell whether two callers are in the
		// same sign-up flow.
		module.indexPrimaryType(getSignUpEmailUseCaseInstanceFactory)
		KoinDefinition<GetSignUpEmailUseCase>(module, getSignUpEmailUseCaseInstanceFactory)
		// The Auth variants are separate classes with their own keys, so they never replace the
		// plain sign-up definitions above even where their builders take the same number of
		// arguments.
		var getSignUpAuthUseCaseInstanceFactory = FactoryInstanceFactory<GetSignUpAuthUseCase>(BeanDefinition<GetSignUpAuthUseCase>(
			rootScopequalifier, GetSignUpAuthUseCase::class, null, getSignUpAuthUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getSignUpAuthUseCaseInstanceFactory)
		KoinDefinition<GetSignUpAuthUseCase>(module, getSignUpAuthUseCaseInstanceFactory)
		var submitSignUpAuthUseCaseInstanceFactory = FactoryInstanceFactory<SubmitSignUpAuthUseCase>(
			BeanDefinition<SubmitSignUpAuthUseCase>(rootScopequalifier, SubmitSignUpAuthUseCase::class, null,
			submitSignUpAuthUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(submitSignUpAuthUseCaseInstanceFactory)
		KoinDefinition<SubmitSignUpAuthUseCase>(module, submitSignUpAuthUseCaseInstanceFactory)
		var submitCompleteSignUpAuthUseCaseInstanceFactory = FactoryInstanceFactory<SubmitCompleteSignUpAuthUseCase>(
			BeanDefinition<SubmitCompleteSignUpAuthUseCase>(rootScopequalifier, SubmitCompleteSignUpAuthUseCase::class,
			null, submitCompleteSignUpAuthUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(submitCompleteSignUpAuthUseCaseInstanceFactory)
		KoinDefinition<SubmitCompleteSignUpAuthUseCase>(module, submitCompleteSignUpAuthUseCaseInstanceFactory)
		var getSignUpAuthPrefilledValuesUseCaseInstanceFactory = FactoryInstanceFactory<GetSignUpAuthPrefilledValuesUseCase>(
			BeanDefinition<GetSignUpAuthPrefilledValuesUseCase>(rootScopequalifier,
			GetSignUpAuthPrefilledValuesUseCase::class, null, getSignUpAuthPrefilledValuesUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getSignUpAuthPrefilledValuesUseCaseInstanceFactory)
		KoinDefinition<GetSignUpAuthPrefilledValuesUseCase>(module, getSignUpAuthPrefilledValuesUseCaseInstanceFactory)
		var setSignUpAuthPrefilledPagePointerUseCaseInstanceFactory = FactoryInstanceFactory<SetSignUpAuthPrefilledPagePointerUseCase>(
			BeanDefinition<SetSignUpAuthPrefilledPagePointerUseCase>(rootScopequalifier,
			SetSignUpAuthPrefilledPagePointerUseCase::class, null, setSignUpAuthPrefilledPagePointerUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(setSignUpAuthPrefilledPagePointerUseCaseInstanceFactory)
		KoinDefinition<SetSignUpAuthPrefilledPagePointerUseCase>(module, setSignUpAuthPrefilledPagePointerUseCaseInstanceFactory)
		var getSignUpAuthPrefilledPagePointerUseCaseInstanceFactory = FactoryInstanceFactory<GetSignUpAuthPrefilledPagePointerUseCase>(
			BeanDefinition<GetSignUpAuthPrefilledPagePointerUseCase>(rootScopequalifier,
			GetSignUpAuthPrefilledPagePointerUseCase::class, null, getSignUpAuthPrefilledPagePointerUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getSignUpAuthPrefilledPagePointerUseCaseInstanceFactory)
		KoinDefinition<GetSignUpAuthPrefilledPagePointerUseCase>(module, getSignUpAuthPrefilledPagePointerUseCaseInstanceFactory)
		var isSignUpAuthPrefilledUseCaseInstanceFactory = FactoryInstanceFactory<IsSignUpAuthPrefilledUseCase>(
			BeanDefinition<IsSignUpAuthPrefilledUseCase>(rootScopequalifier, IsSignUpAuthPrefilledUseCase::class, null,
			isSignUpAuthPrefilledUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(isSignUpAuthPrefilledUseCaseInstanceFactory)
		KoinDefinition<IsSignUpAuthPrefilledUseCase>(module, isSignUpAuthPrefilledUseCaseInstanceFactory)
		var setSignUpNewEmailUseCaseInstanceFactory = FactoryInstanceFactory<SetSignUpNewEmailUseCase>(
			BeanDefinition<SetSignUpNewEmailUseCase>(rootScopequalifier, SetSignUpNewEmailUseCase::class, null,
			setSignUpNewEmailUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(setSignUpNewEmailUseCaseInstanceFactory)
		KoinDefinition<SetSignUpNewEmailUseCase>(module, setSignUpNewEmailUseCaseInstanceFactory)
		var getEmailFromBackendUseCaseInstanceFactory = FactoryInstanceFactory<GetEmailFromBackendUseCase>(
			BeanDefinition<GetEmailFromBackendUseCase>(rootScopequalifier, GetEmailFromBackendUseCase::class, null,
			getEmailFromBackendUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getEmailFromBackendUseCaseInstanceFactory)
		KoinDefinition<GetEmailFromBackendUseCase>(module, getEmailFromBackendUseCaseInstanceFactory)
		var sendEmailUseCaseInstanceFactory = FactoryInstanceFactory<SendEmailUseCase>(BeanDefinition<SendEmailUseCase>(
			rootScopequalifier, SendEmailUseCase::class, null, sendEmailUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(sendEmailUseCaseInstanceFactory)
		KoinDefinition<SendEmailUseCase>(module, sendEmailUseCaseInstanceFactory)
		var getFormIdUseCaseInstanceFactory = FactoryInstanceFactory<GetFormIdUseCase>(BeanDefinition<GetFormIdUseCase>(
			rootScopequalifier, GetFormIdUseCase::class, null, getFormIdUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getFormIdUseCaseInstanceFactory)
		KoinDefinition<GetFormIdUseCase>(module, getFormIdUseCaseInstanceFactory)
		var getFormIdAuthUseCaseInstanceFactory = FactoryInstanceFactory<GetFormIdAuthUseCase>(BeanDefinition<GetFormIdAuthUseCase>(
			rootScopequalifier, GetFormIdAuthUseCase::class, null, getFormIdAuthUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getFormIdAuthUseCaseInstanceFactory)
		KoinDefinition<GetFormIdAuthUseCase>(module, getFormIdAuthUseCaseInstanceFactory)
		var getFormParamsUseCaseInstanceFactory = FactoryInstanceFactory<GetFormParamsUseCase>(BeanDefinition<GetFormParamsUseCase>(
			rootScopequalifier, GetFormParamsUseCase::class, null, getFormParamsUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getFormParamsUseCaseInstanceFactory)
		KoinDefinition<GetFormParamsUseCase>(module, getFormParamsUseCaseInstanceFactory)
		var setSignupEmailUseCaseInstanceFactory = FactoryInstanceFactory<SetSignupEmailUseCase>(
			BeanDefinition<SetSignupEmailUseCase>(rootScopequalifier, SetSignupEmailUseCase::class, null,
			setSignupEmailUseCaseBuilder, Kind.Factory, emptyList()))
		// This is the lower-case u class noted at its builder; its entry is separate from
		// SetSignUpNewEmailUseCase's.
		module.indexPrimaryType(setSignupEmailUseCaseInstanceFactory)
		KoinDefinition<SetSignupEmailUseCase>(module, setSignupEmailUseCaseInstanceFactory)
		// Being a factory, every injection of GetSignupStatusUseCase rebuilds all twelve of its
		// dependencies that are themselves factories. Callers that request it repeatedly pay that
		// cost each time.
		var getSignupStatusUseCaseInstanceFactory = FactoryInstanceFactory<GetSignupStatusUseCase>(
			BeanDefinition<GetSignupStatusUseCase>(rootScopequalifier, GetSignupStatusUseCase::class, null,
			getSignupStatusUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getSignupStatusUseCaseInstanceFactory)
		KoinDefinition<GetSignupStatusUseCase>(module, getSignupStatusUseCaseInstanceFactory)
		var getSignUpUsernameUseCaseInstanceFactory = FactoryInstanceFactory<GetSignUpUsernameUseCase>(
			BeanDefinition<GetSignUpUsernameUseCase>(rootScopequalifier, GetSignUpUsernameUseCase::class, null,
			getSignUpUsernameUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getSignUpUsernameUseCaseInstanceFactory)
		KoinDefinition<GetSignUpUsernameUseCase>(module, getSignUpUsernameUseCaseInstanceFactory)
		var createAccountUseCaseInstanceFactory = FactoryInstanceFactory<CreateAccountUseCase>(BeanDefinition<CreateAccountUseCase>(
			rootScopequalifier, CreateAccountUseCase::class, null, createAccountUseCaseBuilder, Kind.Factory, emptyList()))
		// CreateAccountUseCase is built fresh per request, so a caller that keeps one instance
		// keeps the dependency it was given, even if that dependency's definition is later
		// replaced.
		module.indexPrimaryType(createAccountUseCaseInstanceFactory)
		KoinDefinition<CreateAccountUseCase>(module, createAccountUseCaseInstanceFactory)
		var identityCreationStateUseCaseInstanceFactory = FactoryInstanceFactory<IdentityCreationStateUseCase>(
			BeanDefinition<IdentityCreationStateUseCase>(rootScopequalifier, IdentityCreationStateUseCase::class, null,
			identityCreationStateUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(identityCreationStateUseCaseInstanceFactory)
		KoinDefinition<IdentityCreationStateUseCase>(module, identityCreationStateUseCaseInstanceFactory)
		var getDaoAccountTypeUseCaseInstanceFactory = FactoryInstanceFactory<GetDaoAccountTypeUseCase>(
			BeanDefinition<GetDaoAccountTypeUseCase>(rootScopequalifier, GetDaoAccountTypeUseCase::class, null,
			getDaoAccountTypeUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getDaoAccountTypeUseCaseInstanceFactory)
		// Unloading this module removes every key it indexed, so GetDaoAccountTypeUseCase and its
		// neighbours stop resolving together; objects already handed out are not affected.
		KoinDefinition<GetDaoAccountTypeUseCase>(module, getDaoAccountTypeUseCaseInstanceFactory)
		var headerDeviceDataUseCasesInstanceFactory = FactoryInstanceFactory<HeaderDeviceDataUseCases>(
			BeanDefinition<HeaderDeviceDataUseCases>(rootScopequalifier, HeaderDeviceDataUseCases::class, null,
			headerDeviceDataUseCasesBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(headerDeviceDataUseCasesInstanceFactory)
		KoinDefinition<HeaderDeviceDataUseCases>(module, headerDeviceDataUseCasesInstanceFactory)
		var clearSignupUseCaseInstanceFactory = FactoryInstanceFactory<ClearSignupUseCase>(BeanDefinition<ClearSignupUseCase>(
			rootScopequalifier, ClearSignupUseCase::class, null, clearSignupUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(clearSignupUseCaseInstanceFactory)
		// A missing definition for either of ClearSignupUseCase's two dependency types fails every
		// request for it, even though this entry itself indexes without error.
		KoinDefinition<ClearSignupUseCase>(module, clearSignupUseCaseInstanceFactory)
		// This is the last registration in the list. A use case added to the module needs all
		// three steps, the builder, the index and the definition, or it will not resolve.
		var getPiwikCharacteristicsUseCaseInstanceFactory = FactoryInstanceFactory<GetPiwikCharacteristicsUseCase>(
			BeanDefinition<GetPiwikCharacteristicsUseCase>(rootScopequalifier, GetPiwikCharacteristicsUseCase::class,
			null, getPiwikCharacteristicsUseCaseBuilder, Kind.Factory, emptyList()))
		module.indexPrimaryType(getPiwikCharacteristicsUseCaseInstanceFactory)
		// After this last pairing invoke returns Unit; nothing collects the definitions, so the
		// entries added to the module's mapping table are its only lasting effect.
		KoinDefinition<GetPiwikCharacteristicsUseCase>(module, getPiwikCharacteristicsUseCaseInstanceFactory)
	}
}
