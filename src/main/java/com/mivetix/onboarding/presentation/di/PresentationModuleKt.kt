package com.mivetix.onboarding.presentation.di

import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.dao.contract.useCases.ContractUseCases
import com.mivetix.onboarding.domain.dao.identification.document.DocumentUseCases
import com.mivetix.onboarding.domain.usecase.base.Logger
import com.mivetix.onboarding.presentation.logger.TimberLogger
import com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer.ContractDisclaimerViewModel
import com.mivetix.onboarding.presentation.ui.screen.contract.preview.ContractPreviewViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature.PassportSignatureViewModel
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selfie.SelfieViewModel
import com.mivetix.onboarding.presentation.ui.screen.otp.selection.OtpSelectionViewModel
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.approveddocuments.ApprovedDocumentsViewModel
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions.ProofOfResidenceInstructionsViewModel
import com.mivetix.onboarding.presentation.ui.screen.success.SuccessViewModel
import com.mivetix.onboarding.presentation.ui.screen.uploaddocument.UploadDocumentViewModel
import com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist.ActionListViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val presentationModule = module {
    // A factory builds a new Logger on each injection. The lambdas are handed to TimberLogger
    // unevaluated, so the message or throwable is only built if TimberLogger invokes them.
    factory<Logger> {
        object : Logger {
            override fun log(message: () -> String) = TimberLogger.d(message)

            override fun logError(throwable: () -> Throwable) = TimberLogger.e(throwable)
        }
    }
    
    // The logger comes from the Logger factory above. The other argument is resolved by type and
    // must be declared in some loaded module.
    factory { ErrorItemFactory(get(), logger = get()) }
    
    // Each get() is matched by the constructor's parameter types, so reordering parameters of the
    // same type would swap the injected instances.
    viewModel { ActionListViewModel(get(), get(), get(), get()) }
    viewModel { SuccessViewModel(get(), get()) }
    viewModel { OtpSelectionViewModel(get()) }
    viewModel { SelfieViewModel(get(), get()) }
    viewModel { PassportSignatureViewModel(get(), get()) }

    // getOrNull yields null when no String parameter is passed, so the view model must handle a
    // missing clarification id.
    viewModel { params ->
        val clarificationId = params.getOrNull<String>()
        val errorItemFactory = get<ErrorItemFactory>()
        val getClarificationDetailUseCase = get<ClarificationUseCases>()
        val documentUseCases = get<DocumentUseCases>()

        UploadDocumentViewModel(
            clarificationId = clarificationId,
            errorItemFactory = errorItemFactory,
            getClarificationDetailUseCase = getClarificationDetailUseCase,
            documentUseCases = documentUseCases
        )
    }

    viewModel { params ->
        val clarificationId = params.getOrNull<String>()
        val getClarificationDetailUseCase = get<ClarificationUseCases>()
        val errorItemFactory = get<ErrorItemFactory>()
        val getContractDetailUseCase = get<ContractUseCases>()

        ContractDisclaimerViewModel(
            clarificationId = clarificationId,
            getClarificationDetailUseCase = getClarificationDetailUseCase,
            errorItemFactory = errorItemFactory,
            getContractDetailUseCase = getContractDetailUseCase
        )
    }
    // params.get<Long>() fails the Koin resolution when the caller passes no Long parameter, so
    // this screen cannot be opened without a contract id.
    viewModel { params ->
        ContractPreviewViewModel(
            contractId = params.get<Long>(),
            getContractDetailUseCase = get(),
            errorFactory = get()
        )
    }

    viewModel { ApprovedDocumentsViewModel(get()) }
    viewModel { ProofOfResidenceInstructionsViewModel(get(), get(), get()) }
}
