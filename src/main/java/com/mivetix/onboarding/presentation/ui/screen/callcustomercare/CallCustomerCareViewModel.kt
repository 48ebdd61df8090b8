/*
 * Drives the customer-care screen. On creation it loads availability through the use case and
 * publishes it as screen data, and it turns the two call buttons into routes. Data moves from
 * empty to loading to loaded, or back to empty on failure.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import com.mivetix.onboarding.domain.usecase.onboarding.GetCustomerCareAvailabilityUseCase
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class CallCustomerCareViewModel(
    errorItemFactory: ErrorItemFactory,
    private val getCustomerCareAvailability: GetCustomerCareAvailabilityUseCase
) : AViewModel<CallCustomerCareData, CallCustomerCareRoute>(errorItemFactory) {
    init {
        intentLoadData()
    }

    override fun getInitialData(): CallCustomerCareData = CallCustomerCareData.createEmptyData()

    fun intentLoadData() {
        // Returns early while content is already loading, so a repeated call, such as a retry tap,
        // cannot start a second request.
        if (getData()?.contentState.isLoading()) return
        clearError()
        executeUseCase(
            {
                setData(CallCustomerCareData.createLoading())
                val availability = getCustomerCareAvailability(Unit)
                setData(CallCustomerCareData.createData(availability))
            },
            // on failure, fall back to empty data
            {
                setData(CallCustomerCareData.createEmptyData())
            }
        )
    }

    fun gotoCallFromCH() {
        setRoute(CallCustomerCareRoute.GotoCallFromCH)
    }

    fun gotoCallFromAbroad() {
        setRoute(CallCustomerCareRoute.GotoCallFromAbroad)
    }
}
