/*
 * Loads the contracts and the account type for the contract list screen and turns user actions
 * into routes. Loading starts as soon as the view model is built and runs again on refresh or on
 * retry, each time through the same fetch routine, whose updates replace parts of the shared
 * screen data.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.list

import com.mivetix.onboarding.domain.dao.contract.useCases.ContractUseCases
import com.mivetix.onboarding.domain.usecase.onboardingconfiguration.GetDaoAccountTypeUseCase
import com.mivetix.onboarding.presentation.model.AccountTypeItem
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractRoute
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class ContractListViewModel(
  private val clarificationId: String?,
  private val getDaoAccountTypeUseCase: GetDaoAccountTypeUseCase,
  private val contractUseCases: ContractUseCases,
  errorItemFactory: ErrorItemFactory,
) : AViewModel<ContractListData, ContractRoute.ListRoute>(errorItemFactory) {

  init {
    fetchContracts()
  }

  override fun getInitialData(): ContractListData = ContractListData()

  /**
   * The account type is read before the loading state is set, so a failure there skips LOADING. On
   * any failure the content state returns to CONTENT and a retryable error is set, which leads
   * back here through onRetry.
   */
  private fun fetchContracts() {
    clearError()
    executeUseCase(
      block = {
        val accountType = getDaoAccountTypeUseCase(Unit)
        updateData { it.copy(contentState = ContentState.LOADING) }
        val contracts = contractUseCases.getContracts().map { ContractItem.fromEntity(it) }
        updateData {
          it.copy(
            contentState = ContentState.CONTENT,
            contracts = contracts,
            accountTypeItem = AccountTypeItem.SmartForexSQB.fromEntity(accountType)
          )
        }
      },
      onError = { error ->
        updateData { it.copy(contentState = ContentState.CONTENT) }
        setError(getError(error, isRetrySupported = true))
      }
    )
  }

  fun gotoPreview(contract: ContractItem) {
    // Missing screen data gives an empty list, so the clarification id is passed on. With three
    // contracts of which two can be signed, the preview gets a null clarification id.
    val canBeSignedContracts = getData()?.contracts?.filter { it.canBeSigned() }.orEmpty()
    // The clarification is only passed on when at most one contract can be signed
    val clarificationIdUsed =
      if (clarificationId != null && canBeSignedContracts.size <= 1) clarificationId
      else null
    setRoute(
      ContractRoute.ListRoute.GotoPreview(
        contract = contract,
        clarificationId = clarificationIdUsed
      )
    )
  }

  fun gotoInProgress() {
    setRoute(ContractRoute.ListRoute.GotoInProgress)
  }

  fun intentRefresh() {
    fetchContracts()
  }

  override fun onRetry() {
    fetchContracts()
  }
}
