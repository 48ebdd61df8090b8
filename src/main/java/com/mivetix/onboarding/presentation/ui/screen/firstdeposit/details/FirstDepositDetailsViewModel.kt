/*
 * Loads the first-deposit payment requisites when the view model is created and loads them again
 * on retry. Each load publishes a loading state and then the content through AViewModel's data.
 * Navigation to the country list or to customer care is ignored while a load is running. A copy
 * confirmation is sent as a one-off action keyed by COPIED_TO_CLIPBOARD.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.details

import com.mivetix.onboarding.domain.dao.firstDeposit.FirstDepositUseCases
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class FirstDepositDetailsViewModel(
    private val firstDepositUseCases: FirstDepositUseCases,
    errorItemFactory: ErrorItemFactory,
) : AViewModel<FirstDepositDetailsData, FirstDepositRoute.DetailsRoute>(errorItemFactory) {
    init {
        intentLoadData()
    }

    override fun getInitialData() = FirstDepositDetailsData.createEmptyData()

    override fun onRetry() {
        intentLoadData()
    }

    fun gotoCountyList() {
        // Taps made during a load are dropped, while null data still lets the route through
        // because null is not LOADING.
        if (data?.contentState != ContentState.LOADING)
            setRoute(FirstDepositRoute.DetailsRoute.GotoCountyList)
    }

    fun gotoCustomerCare() {
        if (data?.contentState != ContentState.LOADING)
            setRoute(FirstDepositRoute.DetailsRoute.GotoCustomerCare)
    }

    fun notifyCopiedToClipboard() {
        setAction(OnboardingEvent.Action(COPIED_TO_CLIPBOARD))
    }

    private fun intentLoadData() {
        // This guard stops a second request from starting while one is in flight, for example when
        // retry is pressed twice quickly.
        if (data?.contentState.isLoading())
            return

        clearError()
        executeUseCase({
            // The loading state is set inside the use-case block, so it stays LOADING on failure
            // until the error handler below resets it.
            setData(FirstDepositDetailsData.createLoading())
            val details = firstDepositUseCases.getPaymentRequisites()
            setData(FirstDepositDetailsData.createData(details))
        }, { error ->
            updateData { it.copy(contentState = ContentState.CONTENT) }
            setError(getError(error, true))
        })
    }

    companion object {
        const val COPIED_TO_CLIPBOARD = "COPIED_TO_CLIPBOARD"
    }
}
