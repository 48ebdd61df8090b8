/*
 * Drives the contract-signing step. The view model starts with empty data, and intentSignContract
 * switches it to a loading state and calls the signing use case through executeUseCase. The result
 * then picks one path: on COMPLETED or IN_PROGRESS it submits the optional clarification, resets
 * the data and emits a route. Any other result, or a failure handled by onError, resets the data
 * and raises an error.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer

import com.mivetix.onboarding.domain.dao.clarification.model.SubmitClarificationEntity
import com.mivetix.onboarding.domain.dao.clarification.useCases.ClarificationUseCases
import com.mivetix.onboarding.domain.dao.contract.model.SignContactResultEntity
import com.mivetix.onboarding.domain.dao.contract.useCases.ContractUseCases
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractRoute.DisclaimerRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

/**
 * When clarificationId is null, signing still proceeds but no clarification is submitted on either
 * success path.
 */
class ContractDisclaimerViewModel(
        private val clarificationId: String?,
        private val clarificationUseCases: ClarificationUseCases,
        private val contractUseCases: ContractUseCases,
        errorItemFactory: ErrorItemFactory
) : AViewModel<ContractDisclaimerData, DisclaimerRoute>(errorItemFactory) {

    override fun getInitialData(): ContractDisclaimerData = ContractDisclaimerData.createEmptyData()

    fun intentSignContract(documentSignerExternalDocumentId: Long) {
        // Returns early while the current state counts as loading, so a repeated tap does not
        // start a second signing request.
        if ((data?.contentState).isLoading) return
        // Set before the use case runs so the guard above sees the loading state on the next tap.
        data = ContractDisclaimerData.createLoading()
        executeUseCase(
                block = {
                    val result = contractUseCases.signContract(externalDocumentId = documentSignerExternalDocumentId)
                    when (result) {
                        SignContactResultEntity.COMPLETED -> {
                            clarificationId?.let { clarificationUseCases.submitClarification(clarification = SubmitClarificationEntity(it)) }
                            // Data is reset before routing so the screen is not left showing the
                            // loader.
                            data = ContractDisclaimerData.createEmptyData()
                            setRoute(DisclaimerRoute.GotoSuccess)
                        }
                        SignContactResultEntity.IN_PROGRESS -> {
                            clarificationId?.let { clarificationUseCases.submitClarification(clarification = SubmitClarificationEntity(it)) }
                            data = ContractDisclaimerData.createEmptyData()
                            setRoute(DisclaimerRoute.GotoInProgress)
                        }
                        else -> {
                            data = ContractDisclaimerData.createEmptyData()
                            setError(getError(R.string.onboarding_error_contract_not_found))
                        }
                    }
                },
                onError = {
                    data = ContractDisclaimerData.createEmptyData()
                    setError(getError(it))
                }
        )
    }
}
