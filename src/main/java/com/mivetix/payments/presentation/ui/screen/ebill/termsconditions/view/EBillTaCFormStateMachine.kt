/*
 * Draws the terms-and-conditions form from whichever state the flow currently holds, and
 * recomposes on each new emission.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.mivetix.payments.domain.ebill.termsconditions.usecase.EBillTaCUseCase.EBillTaCState
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.EBillTaCPresenter
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun EBillTaCFormStateMachine(
    viewStates: StateFlow<EBillTaCState>,
    onAppUpdate: () -> Unit
) {
    // Initializing calls init() and draws nothing. Loading and Success share the presenter
    // mapping, and Loading adds isLoading = true. Any other state draws nothing.
    when (val viewState = viewStates.collectAsState().value) {
        is EBillTaCState.Initializing     -> viewState.init()
        is EBillTaCState.Loading          -> EBillTaCFormScreen(with(EBillTaCPresenter) { viewState.ui.toItem() }, isLoading = true)
        is EBillTaCState.Success          -> EBillTaCFormScreen(with(EBillTaCPresenter) { viewState.ui.toItem() })
        is EBillTaCState.AppUpdateRequired -> AppUpdateScreen(onAppUpdate)
        else                              -> Unit
    }
}
