/*
 * Passes the use case's view-state and view-event flows straight to the UI, adding no logic of its
 * own.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarydetails

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.beneficiarydetails.usecase.BeneficiaryDetailsUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

class BeneficiaryDetailsViewModel(useCase: BeneficiaryDetailsUseCase): ViewModel() {

    val states: StateFlow<BeneficiaryDetailsUseCase.BeneficiaryDetailsState>
    val events: StateFlow<Event<BeneficiaryDetailsUseCase.BeneficiaryDetailsEvent>?>
    /**
     * Both flows are taken once at construction, so the UI observes the use case's own instances.
     */
    init {
        states = useCase.viewStates
        events = useCase.viewEvents
    }
}
