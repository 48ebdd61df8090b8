/*
 * Exposes the use case's state and one-off event flows to the screen without holding any state of
 * its own.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiaryaddress

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

class BeneficiaryAddressViewModel(
    useCase: BeneficiaryAddressUseCase,
) : ViewModel() {

    val states: StateFlow<BeneficiaryAddressUseCase.BeneficiaryAddressState> = useCase.viewStates
    /**
     * Events are wrapped in Event, and the flow may hold null when no event is pending.
     */
    val events: StateFlow<Event<BeneficiaryAddressUseCase.BeneficiaryAddressEvent>?> = useCase.viewEvents
}
