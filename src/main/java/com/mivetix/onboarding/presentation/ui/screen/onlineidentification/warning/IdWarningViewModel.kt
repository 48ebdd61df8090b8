/*
 * Holds the warning sheet's state and turns the user's continue action into a route. The state
 * starts directly in CONTENT because nothing is loaded.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.warning

import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute.IdWarningRoute
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationRoute.IdWarningRoute.GotoNext
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

internal class IdWarningViewModel(errorItemFactory: ErrorItemFactory) :
    AViewModel<
        IdWarningData,
        IdWarningRoute,
        >(errorItemFactory) {
    override fun getInitialData(): IdWarningData = IdWarningData(contentState = ContentState.CONTENT)

    /**
     * The fragment binds this as the screen's continue callback; its navigate handles GotoNext by
     * starting the scan.
     */
    fun gotoNext() = setRoute(GotoNext)
}
