/*
 * Passes the use case's state and event flows to the UI unchanged, and routes an unsubscribe
 * request to the callback carried by the current state.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.ebill.portal.usecase.EBillPortalUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

class EBillPortalViewModel(
    useCase: EBillPortalUseCase,
) : ViewModel() {

    val states: StateFlow<EBillPortalUseCase.EBillPortalState> = useCase.viewStates

    val events: StateFlow<Event<EBillPortalUseCase.EBillPortalEvent>?> = useCase.viewEvents

    /**
     * Does nothing and returns null unless the current state is Success.
     */
    fun unSubscribeEBill(): Unit? =
        (states.value as? EBillPortalUseCase.EBillPortalState.Success)?.ui?.onUnSubscribeClick?.invoke()
}
