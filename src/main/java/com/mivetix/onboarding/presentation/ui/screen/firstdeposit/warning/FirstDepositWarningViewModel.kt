/*
 * Drives the first-deposit warning screen: its one action submits the identification through the
 * use case and shows a loading state meanwhile. On success it emits the GotoNext route. On failure
 * it restores the empty data and reports the error.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.warning

import com.mivetix.onboarding.domain.dao.firstDeposit.FirstDepositUseCases
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

/**
 * First deposit warning Screen ViewModel
 */
class FirstDepositWarningViewModel(
    private val firstDepositUseCases: FirstDepositUseCases,
    errorItemFactory: ErrorItemFactory
) : AViewModel<FirstDepositWarningData, FirstDepositRoute.WarningRoute>(
    errorItemFactory
) {

    override fun getInitialData() = FirstDepositWarningData.createEmptyData()

    /**
     * Submits the first deposit identification, then routes to the next step
     */
    fun submitFirstDepositIdentification() {
        // Returns early while the current data reports loading, so repeated taps do not start a
        // second submission.
        if (data?.contentState.isLoading()) {
            return
        }
        data = FirstDepositWarningData.createLoading()
        executeUseCase({
            firstDepositUseCases.submitFirstDepositIdentification()
            // The route is set only after the submit call has returned without throwing.
            setRoute(FirstDepositRoute.WarningRoute.GotoNext)
        },
            { throwable ->
                data = FirstDepositWarningData.createEmptyData()
                setError(getError(throwable))
            })
    }
}
