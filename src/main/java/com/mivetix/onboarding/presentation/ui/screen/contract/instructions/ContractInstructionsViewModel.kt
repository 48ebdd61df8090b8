/*
 * Holds no screen data, so its state type is Unit; its one action asks the base class to move to
 * the viewer route.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.instructions

import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractRoute
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory

class ContractInstructionsViewModel(
  errorItemFactory: ErrorItemFactory,
) : AViewModel<Unit, ContractRoute.InstructionsRoute>(
  errorItemFactory
) {

  override fun getInitialData(): Unit = Unit

  fun gotoViewer() {
    // The route is the only output here, and it is emitted every time this method is called.
    setRoute(ContractRoute.InstructionsRoute.GotoViewer)
  }
}
