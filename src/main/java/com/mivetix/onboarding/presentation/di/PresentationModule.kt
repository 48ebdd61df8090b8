package com.mivetix.onboarding.presentation.di

import com.google.gson.Gson
import com.mivetix.onboarding.data.utils.PiwikInterface
import com.mivetix.onboarding.domain.usecase.base.Logger
import com.mivetix.onboarding.presentation.OnboardingActionManager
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
    // factory returns a new instance on every get()/inject(); nothing here is cached between
    // callers.
    factory { ErrorItemFactory() }
    factory { Logger() }
    // One instance is shared by every consumer for the life of the Koin application. Switching
    // this to factory would give each injection point its own manager, so anything relying on
    // shared state between screens would stop seeing the same data.
    single { OnboardingActionManager() }
    // A single Gson is reused everywhere; Gson instances are thread-safe, so sharing one avoids
    // rebuilding its adapter cache on each injection.
    single { Gson() }

    // View models are declared with factory, not Koin's viewModel DSL, so Koin itself creates a
    // fresh instance per request and does not retain it across configuration changes. Their
    // constructors take no arguments, so no get() lookups run here. Definitions resolve lazily, so
    // the order in this block does not matter.
    factory { WelcomeViewModel() }
    factory { IdSelectionViewModel() }
    factory { IdWarningViewModel() }
    factory { IdCardViewModel() }
    factory { PassportViewModel() }
    factory { PassportSignatureViewModel() }
    factory { SelfieViewModel() }
    factory { SuccessViewModel() }
    factory { ActionListViewModel() }
    factory { ContractPreviewViewModel() }
    factory { ContractDisclaimerViewModel() }
    factory { ProofOfResidenceInstructionsViewModel() }
    factory { ApprovedDocumentsViewModel() }
    factory { UploadDocumentViewModel() }
    factory { OtpSelectionViewModel() }
    factory { OtpInputViewModel() }
    factory { CallCustomerCareViewModel() }
    factory { ContractInstructionsViewModel() }
    factory { ContractListViewModel() }
    factory { ClarificationViewModel() }
    factory { FirstDepositInstructionsViewModel() }
    factory { FirstDepositCountryViewModel() }
    factory { CountryListViewModel() }
    factory { AdditionalQuestionsWebViewViewModel() }
    factory { FirstDepositWarningViewModel() }
    factory { FirstDepositDetailsViewModel() }
    factory { DatePickerViewModel() }
    factory { SignUpWelcomeViewModel() }
    factory { SignUpPageViewModel() }
    factory { LinkContentViewModel() }
    factory { PasswordViewModel() }
    factory { PasswordSuccessViewModel() }
    factory { EmailViewModel() }
    factory { SignUpAuthPageViewModel() }
    factory { ChangeEmailViewModel() }
    factory { SignupProcessingViewModel() }
    // Declared single so every caller shares the same PiwikInterface instance; making it a factory
    // would create a new one per injection.
    single { PiwikInterface() }
}
