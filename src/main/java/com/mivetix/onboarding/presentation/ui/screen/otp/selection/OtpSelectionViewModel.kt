/*
 * Starts the selection screen with empty data and turns each of the two choices into a route
 * through setRoute, inherited from AViewModel. It keeps no other state and does no other work.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.selection

import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.otp.OtpRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class OtpSelectionViewModel(
    errorItemFactory: ErrorItemFactory,
) : AViewModel<OtpSelectionData, OtpRoute.SelectionRoute>(errorItemFactory) {

    override fun getInitialData(): OtpSelectionData = OtpSelectionData.createEmptyData()

    fun gotoSms() {
        setRoute(route = OtpRoute.SelectionRoute.GotoOtpWithSms)
    }

    fun gotoEmail() {
        setRoute(route = OtpRoute.SelectionRoute.GotoOtpWithEmail)
    }
}
