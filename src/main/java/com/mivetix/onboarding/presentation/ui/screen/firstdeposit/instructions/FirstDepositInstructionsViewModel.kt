/*
 * Screen model for the first-deposit instructions step. It keeps no screen data, so its state type
 * is Unit, and each public method only passes one fixed InstructionsRoute to the base class's
 * setRoute.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.instructions

import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositRoute.InstructionsRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class FirstDepositInstructionsViewModel(
    errorItemFactory: ErrorItemFactory
) : AViewModel<Unit, InstructionsRoute>(errorItemFactory) {

    /**
     * No data needs to be loaded, so the initial state is Unit itself.
     */
    override fun getInitialData() = Unit

    fun gotoCountyList() {
        setRoute(InstructionsRoute.GotoCountyList)
    }

    fun gotoNext() {
        setRoute(InstructionsRoute.GotoNext)
    }
}
