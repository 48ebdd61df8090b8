/*
 * Exposes the tutorial use case's state and event flows to the UI as they are, and forwards the
 * first-time tutorial check to it.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase.EBillTutorialEvent
import com.mivetix.payments.domain.ebill.tutorial.usecase.EBillTutorialUseCase.EBillTutorialState
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

class EBillTutorialViewModel(val useCase: EBillTutorialUseCase) : ViewModel() {

    val states: StateFlow<EBillTutorialState> = useCase.viewStates

    val events: StateFlow<Event<EBillTutorialEvent>?> = useCase.viewEvents

    /**
     * Only forwards the call, since nothing in this class updates states or events itself.
     */
    fun checkTutorialShownFirstTime() = useCase.checkEBillTutorialFirstTime()
}
