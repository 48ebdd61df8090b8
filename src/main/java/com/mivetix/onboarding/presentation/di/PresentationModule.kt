/*
 * Registers the presentation layer's objects with Koin so screens can resolve them by type. A few
 * shared objects are single definitions, created once and reused by every consumer, while each
 * view model, the error item factory and the logger are factories that yield a new object per
 * request. Definitions call get() for their dependencies, so a screen's request pulls in the use
 * cases, logger and error item factory behind it. Screens that need an identifier pass it as a
 * Koin parameter when they ask for their view model.
 */
package com.mivetix.onboarding.presentation.di

import com.google.gson.Gson
import com.mivetix.onboarding.data.utils.PiwikInterface
import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.dao.contract.useCases.ContractUseCases
import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.usecase.base.Logger
import com.mivetix.onboarding.presentation.OnboardingActionManager
import com.mivetix.onboarding.presentation.logger.TimberLogger
import com.mivetix.onboarding.presentation.ui.screen.additionalquestions.webview.AdditionalQuestionsWebViewViewModel
import com.mivetix.onboarding.presentation.ui.screen.callcustomercare.CallCustomerCareViewModel
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationViewModel
import com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer.ContractDisclaimerViewModel
import com.mivetix.onboarding.presentation.ui.screen.contract.instructions.ContractInstructionsViewModel
import com.mivetix.onboarding.presentation.ui.screen.contract.list.ContractListViewModel
import com.mivetix.onboarding.presentation.ui.screen.contract.preview.ContractPreviewViewModel
import com.mivetix.onboarding.presentation.ui.screen.countrylist.CountryListViewModel
import com.mivetix.onboarding.presentation.ui.screen.datepicker.DatePickerViewModel
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.country.FirstDepositCountryViewModel
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.details.FirstDepositDetailsViewModel
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.instructions.FirstDepositInstructionsViewModel
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.warning.FirstDepositWarningViewModel
import com.mivetix.onboarding.presentation.ui.screen.linkcontent.LinkContentViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard.IdCardViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passport.PassportViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature.PassportSignatureViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection.IdSelectionViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selfie.SelfieViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.warning.IdWarningViewModel
import com.mivetix.onboarding.presentation.ui.screen.otp.input.OtpInputViewModel
import com.mivetix.onboarding.presentation.ui.screen.otp.selection.OtpSelectionViewModel
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.approveddocuments.ApprovedDocumentsViewModel
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions.ProofOfResidenceInstructionsViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.authpage.SignUpAuthPageViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.email.EmailViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.email.changeEmail.ChangeEmailViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.page.SignUpPageViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.password.PasswordViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.password.success.PasswordSuccessViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.processing.SignupProcessingViewModel
import com.mivetix.onboarding.presentation.ui.screen.signup.welcome.SignUpWelcomeViewModel
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessViewModel
import com.mivetix.onboarding.presentation.ui.screen.uploaddocument.UploadDocumentViewModel
import com.mivetix.onboarding.presentation.ui.screen.welcome.WelcomeViewModel
import com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist.ActionListViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import org.koin.dsl.module
/**
 * Presentation module definition, contains all injections relative to the Presentation layer
 */
val presentationModule = module {

    // Single, so every object that injects OnboardingActionManager shares one instance; the
    // definition function receives the resolving scope and the parameters of the request.
    single { OnboardingActionManagerDefinition(this, it) }
    // One Gson instance is shared by all consumers.
    single { GsonDefinition(this, it) }

    // View models are declared with factory, not Koin's viewModel DSL, so Koin itself creates a
    // fresh instance per request and does not retain it across configuration changes. Definitions
    // resolve lazily, so the order in this block does not matter.
    factory { WelcomeViewModelDefinition(this, it) }
    // Each of these definition functions gets the scope and the parameters handed to this factory,
    // so a screen's parameters reach its view model's construction.
    factory { IdSelectionViewModelDefinition(this, it) }
    factory { IdWarningViewModelDefinition(this, it) }
    factory { IdCardViewModelDefinition(this, it) }
    factory { PassportViewModelDefinition(this, it) }
    factory { OtpInputViewModelDefinition(this, it) }
    factory { CallCustomerCareViewModelDefinition(this, it) }
    factory { ContractInstructionsViewModelDefinition(this, it) }
    factory { ContractListViewModelDefinition(this, it) }
    factory { ClarificationViewModelDefinition(this, it) }
    factory { FirstDepositInstructionsViewModelDefinition(this, it) }
    factory { FirstDepositCountryViewModelDefinition(this, it) }
    factory { CountryListViewModelDefinition(this, it) }
    factory { AdditionalQuestionsWebViewViewModelDefinition(this, it) }
    factory { FirstDepositWarningViewModelDefinition(this, it) }
    factory { FirstDepositDetailsViewModelDefinition(this, it) }
    factory { DatePickerViewModelDefinition(this, it) }
    factory { SignUpWelcomeViewModelDefinition(this, it) }
    factory { SignUpPageViewModelDefinition(this, it) }
    factory { LinkContentViewModelDefinition(this, it) }
    factory { PasswordViewModelDefinition(this, it) }
    factory { PasswordSuccessViewModelDefinition(this, it) }
    factory { EmailViewModelDefinition(this, it) }
    factory { SignUpAuthPageViewModelDefinition(this, it) }
    factory { ChangeEmailViewModelDefinition(this, it) }
    factory { SignupProcessingViewModelDefinition(this, it) }
    // Declared with single among the factories, so there is one shared instance, unlike the view
    // models around it.
    single { OnboardingPiwikDefinition(this, it) }

    // The explicit Logger type matters: without it the definition would be keyed to the anonymous
    // object's type and get<Logger>() would not find it.
    factory<Logger> {
        object : Logger {
            /**
             * The message lambda is passed on unevaluated, so whether and when the string is built
             * is left to TimberLogger.
             */
            override fun log(message: () -> String) = TimberLogger.d(message)

            /**
             * The throwable is also passed as a lambda, so it is only produced if TimberLogger
             * invokes it.
             */
            override fun logError(throwable: () -> Throwable) = TimberLogger.e(throwable)
        }
    }
    
    // The named logger argument resolves to the Logger factory above, so each ErrorItemFactory
    // receives its own new Logger object.
    factory { ErrorItemFactory(get(), logger = get()) }
    
    // Each positional get() infers its type from the matching constructor parameter, so reordering
    // or retyping those parameters changes what Koin looks up.
    factory { ActionListViewModel(get(), get(), get(), get()) }
    factory { SuccessViewModel(get(), get()) }
    factory { OtpSelectionViewModel(get()) }
    factory { SelfieViewModel(get(), get()) }
    factory { PassportSignatureViewModel(get(), get()) }

    // getOrNull returns null when the caller passes no String parameter, so this screen can also
    // be opened without a clarification.
    factory { params ->
        val clarificationId = params.getOrNull<String>()
        // These lookups run on every request, and because ErrorItemFactory is a factory, each view
        // model gets its own instance.
        val errorItemFactory = get<ErrorItemFactory>()
        val getClarificationDetailUseCase = get<ClarificationUseCases>()
        val documentUseCases = get<DocumentUseCases>()

        UploadDocumentViewModel(
            clarificationId = clarificationId,
            errorItemFactory = errorItemFactory,
            clarificationUseCases = getClarificationDetailUseCase,
            documentUseCases = documentUseCases
        )
    }

    // As with the upload screen, a missing String parameter leaves clarificationId null instead of
    // failing.
    factory { params ->
        val clarificationId = params.getOrNull<String>()
        val getClarificationDetailUseCase = get<ClarificationUseCases>()
        val errorItemFactory = get<ErrorItemFactory>()
        val getContractDetailUseCase = get<ContractUseCases>()

        ContractDisclaimerViewModel(
            clarificationId = clarificationId,
            clarificationUseCases = getClarificationDetailUseCase,
            errorItemFactory = errorItemFactory,
            contractUseCases = getContractDetailUseCase
        )
    }
    // Unlike the nullable lookups above, params.get<Long>() makes Koin throw if the caller passes
    // no Long, so this screen always needs a contract id.
    factory { params ->
        ContractPreviewViewModel(
            contractId = params.get<Long>(),
            contractUseCases = get(),
            errorItemFactory = get()
        )
    }

    // Single-dependency view model, its one argument resolved by its constructor's parameter type.
    factory { ApprovedDocumentsViewModel(get()) }
    // Three dependencies resolved by constructor parameter type; a new view model is made on each
    // request.
    factory { ProofOfResidenceInstructionsViewModel(get(), get(), get()) }
}
