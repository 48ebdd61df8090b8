/*
 * Passes the terms use case's state and event flows through to the form screen unchanged.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions

import androidx.lifecycle.ViewModel

import com.mivetix.payments.domain.ebill.termsconditions.usecase.EBillTaCUseCase
import com.mivetix.payments.domain.util.Event

import kotlinx.coroutines.flow.StateFlow

internal class EBillTaCFormViewModel(useCase: EBillTaCUseCase) : ViewModel() {
    /**
     * Shares the use case's flow, so the state lives in the use case.
     */
    val states: StateFlow<EBillTaCUseCase.EBillTaCState> = useCase.viewStates
    val events: StateFlow<Event<EBillTaCUseCase.EBillTaCEvent>?> = useCase.viewEvents
}
