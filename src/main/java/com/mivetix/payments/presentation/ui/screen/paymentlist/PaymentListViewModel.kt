package com.mivetix.payments.presentation.ui.screen.paymentlist

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the states and events of the use case; all of the logic is handled in the use case.
 */
class PaymentListViewModel(
    useCase: PaymentListUseCase,
) : ViewModel() {

    /**
     * Both flows are the use case's own instances, so this screen and its filter dialog observe
     * one shared state.
     */
    val viewStates: StateFlow<PaymentListUseCase.PaymentListState> = useCase.viewStates

    val viewEvents: StateFlow<Event<PaymentListUseCase.PaymentListEvent>?> = useCase.viewEvents
}
