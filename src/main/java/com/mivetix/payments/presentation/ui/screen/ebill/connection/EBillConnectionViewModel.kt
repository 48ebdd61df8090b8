/*
 * Exposes the use case's state and event flows directly to the UI, and lets the screen trigger
 * subscription through the current state.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.connection

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

internal class EBillConnectionViewModel(useCase: EBillConnectionUseCase) : ViewModel() {

    val states: StateFlow<EBillConnectionUseCase.EBillCompatibilityState> = useCase.viewStates
    val events: StateFlow<Event<EBillConnectionUseCase.EBillCompatibilityEvent>?> = useCase.viewEvents

    /**
     * This does nothing and returns null unless the latest state is Success. Otherwise it invokes
     * that state's onSubscription callback and returns its result.
     */
    fun subscribeEBill() =
        (states.value as? EBillConnectionUseCase.EBillCompatibilityState.Success)
            ?.ui
            ?.onSubscription
            ?.invoke()
}
