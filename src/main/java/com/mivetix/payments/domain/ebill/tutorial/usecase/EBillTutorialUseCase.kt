/*
 * Runs an e-bill tutorial screen through two state flows: viewStates holds the screen content and
 * viewEvents holds navigation requests. The screen starts in Initializing, and calling its init
 * callback publishes a Success built from the private entity. That Success carries the close,
 * complete and page-change handlers, so later UI actions come back through it. Repository calls
 * run as coroutines on the given scope, and each navigation event is set only after the writes
 * before it return.
 */
package com.mivetix.payments.domain.ebill.tutorial.usecase

import com.mivetix.payments.domain.ebill.tutorial.model.EBillTutorialEntity
import com.mivetix.payments.domain.ebill.tutorial.model.ui.EBillTutorialUi
import com.mivetix.payments.domain.ebill.tutorial.ui.toUi
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Without a passed scope, coroutines run on a new scope using the Default dispatcher.
 */
class EBillTutorialUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {

    sealed interface EBillTutorialState {
        /**
         * Holds init so the first Success is published when the view invokes it, not at
         * construction.
         */
        class Initializing(val init: () -> Unit) : EBillTutorialState
        class Success(val tutorialUi: EBillTutorialUi) : EBillTutorialState
    }

    sealed interface EBillTutorialEvent {
        sealed interface NavigationEvent : EBillTutorialEvent {
            object Dismiss : NavigationEvent
            object NavigateToTutorial : NavigationEvent
            object NavigateToTermsAndConditions : NavigationEvent
        }
    }

    private val _viewStates: MutableStateFlow<EBillTutorialState> =
        MutableStateFlow(EBillTutorialState.Initializing(::init))
    val viewStates: StateFlow<EBillTutorialState> = _viewStates

    private val _viewEvents: MutableStateFlow<Event<EBillTutorialEvent>?> = MutableStateFlow(null)
    val viewEvents: StateFlow<Event<EBillTutorialEvent>?> = _viewEvents

    /**
     * Replaced by copy on a page change, then rendered again by sendSuccess.
     */
    private var entity: EBillTutorialEntity = EBillTutorialEntity.create()

    private fun init() {
        sendSuccess()
    }

    fun checkEBillTutorialFirstTime() {
        scope.launch {
            // Once marked as shown, repeat calls skip both writes and the navigation event.
            if (repository.wasTutorialShownFirstTime()) return@launch
            repository.setTutorialShownFirstTime()
            repository.setTutorialFirstShown(Calendar.getInstance().timeInMillis)
            _viewEvents.value = Event(EBillTutorialEvent.NavigationEvent.NavigateToTutorial)
        }
    }

    private fun onPageChanged(newPosition: Int) {
        // A move to the same page, for example 2 to 2, publishes no new Success.
        if (newPosition == entity.currentPagePosition) return
        entity = entity.copy(currentPagePosition = newPosition)
        sendSuccess()
    }

    private fun onClose() {
        _viewEvents.value = Event(EBillTutorialEvent.NavigationEvent.Dismiss)
    }

    private fun onComplete() {
        scope.launch {
            // Completion is written before the terms event is set.
            repository.setTutorialCompleted()
            _viewEvents.value = Event(EBillTutorialEvent.NavigationEvent.NavigateToTermsAndConditions)
        }
    }

    /**
     * Rebuilds the UI from the current entity and passes method references so the view's actions
     * reach this class.
     */
    private fun sendSuccess() {
        _viewStates.value = EBillTutorialState.Success(
            entity.toUi(
                onClose = ::onClose,
                onComplete = ::onComplete,
                onPageChanged = ::onPageChanged
            )
        )
    }
}
