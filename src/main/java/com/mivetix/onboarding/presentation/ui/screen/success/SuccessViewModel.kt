/*
 * Loads the next onboarding action for the success screen and routes to it on request.
 * intentLoadData takes the action class name from a SuccessOriginType and asks
 * GetNextActionUseCase for the following action. It stores the result in SuccessData as an
 * OnboardingActionItem. gotoNextAction then emits a SuccessRoute for the item the user chose.
 */
package com.mivetix.onboarding.presentation.ui.screen.success

import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.domain.usecase.onboardingaction.GetNextActionUseCase
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem

/**
 * ViewModel for SuccessFragment
 */
class SuccessViewModel(
    private val getNextAction: GetNextActionUseCase,
    errorItemFactory: ErrorItemFactory
): AViewModel<SuccessData, SuccessRoute>(errorItemFactory) {

  override fun getInitialData(): SuccessData = SuccessData.createEmptyData()

  fun gotoNextAction(action: OnboardingActionItem) {
    setRoute(SuccessRoute.GotoNextAction(action))
  }

  fun intentLoadData(originType: SuccessOriginType) {
    // Ignores a new request while a previous one is still loading.
    if (data?.contentState.isLoading) return

    updateData { it.copy(contentState = ContentState.LOADING) }

    // A null next action is thrown as DataRuntimeException, so onError replaces the data with the
    // empty state instead of leaving it at LOADING.
    executeUseCase(
        block = {
          val nextAction = getNextAction(originType.currentActionEntityClassName)
              ?: throw DataRuntimeException("No action left to do")
          setData(SuccessData.createNextAction(OnboardingActionItem.fromEntity(nextAction)))
        },
        onError = { setData(SuccessData.createEmptyData()) }
    )
  }
}
