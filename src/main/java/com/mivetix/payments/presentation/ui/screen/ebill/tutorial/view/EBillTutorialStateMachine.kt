/*
 * Picks what the e-bill tutorial shows from the latest value in the state flow. Initializing runs
 * that state's init callback, and Success converts tutorialUi into an item through the presenter
 * and renders EBillTutorialScreen.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase.EBillTutorialState
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase.EBillTutorialState.Initializing
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase.EBillTutorialState.Success
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.presenter.EBillTutorialPresenter

import kotlinx.coroutines.flow.StateFlow

@Suppress("USELESS_CAST")
@Composable
internal fun EBillTutorialStateMachine(
    viewStates: StateFlow<EBillTutorialState>
) {

    // collectAsState recomposes on each new value, and init is invoked during composition, so it
    // runs again on every recomposition while the state stays Initializing.
    when (val state = viewStates.collectAsState().value) {

        is Initializing -> state.init.invoke()
        is Success -> EBillTutorialScreen(with(EBillTutorialPresenter) { state.tutorialUi.toItem() })
    }

}
