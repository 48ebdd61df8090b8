/*
 * Runs an e-bill portal screen as a state machine. The screen starts in Initializing, which
 * carries an init callback; calling it moves the state to Success, whose UI wires two click
 * handlers. Each handler sets Loading and then launches a repository call on the given scope. When
 * the call ends, the handler either restores Success and publishes a one-shot event (navigation or
 * error), or switches to AppUpdateRequired. States and events travel on separate StateFlows, so a
 * collector must watch both.
 */
package com.mivetix.payments.domain.ebill.portal.usecase

import com.mivetix.payments.domain.ebill.portal.model.EBillPortalEntity
import com.mivetix.payments.domain.ebill.portal.model.ui.EBillPortalUi
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EBillPortalUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {

    /**
     * Entity built from the last portal url loaded by this usecase
     */
    private var entity: EBillPortalEntity? = null

    private val _viewStates = MutableStateFlow<EBillPortalState>(
        EBillPortalState.Initializing(::init)
    )
    val viewStates: StateFlow<EBillPortalState> = _viewStates

    /**
     * Starts null, and each new event overwrites the last one, so a collector that falls behind
     * sees only the newest.
     */
    private val _viewEvents = MutableStateFlow<Event<EBillPortalEvent>?>(null)
    val viewEvents: StateFlow<Event<EBillPortalEvent>?> = _viewEvents

    sealed interface EBillPortalEvent {
        class Error(val error: PaymentErrorUi) : EBillPortalEvent
        sealed interface NavigationEvent : EBillPortalEvent {
            class NavigateToPortal(val url: String) : NavigationEvent
            object NavigateToPaymentsList : NavigationEvent
        }
    }

    sealed interface EBillPortalState {
        class Initializing(val init: () -> Unit) : EBillPortalState
        class Success(val ui: EBillPortalUi) : EBillPortalState
        class Loading(val ui: EBillPortalUi) : EBillPortalState
        object AppUpdateRequired : EBillPortalState
    }

    private fun init() {
        setSuccess()
    }

    private fun setSuccess() {
        _viewStates.value = EBillPortalState.Success(createUi())
    }

    /**
     * A fresh EBillPortalUi is built for every Success or Loading state, always wired to the same
     * two handlers.
     */
    private fun createUi() = EBillPortalUi(onAccessClick = ::onAccessClick, onUnSubscribeClick = ::onUnSubscribeClick)

    private fun setError() {
        _viewEvents.value = Event(EBillPortalEvent.Error(PaymentErrorUi.EBillPortalCannotBeOpened))
    }

    private fun navigateToEBillPortal(url: String) {
        _viewEvents.value = Event(EBillPortalEvent.NavigationEvent.NavigateToPortal(url))
    }

    private fun navigateToPaymentsList() {
        _viewEvents.value = Event(EBillPortalEvent.NavigationEvent.NavigateToPaymentsList)
    }

    private fun onUnSubscribeClick() {
        // Loading still carries a full UI with the handlers attached, so the screen can keep its
        // buttons visible while the request runs.
        _viewStates.value = EBillPortalState.Loading(createUi())

        scope.launch {
            repository.deactivateEBill()
                .onSuccess {
                    navigateToPaymentsList()
                }
                .onFailureMapped(
                    onError = {
                        setSuccess()
                        setError()
                    },
                    onAppUpdateRequired = {
                        _viewStates.value = EBillPortalState.AppUpdateRequired
                    }
                )
        }
    }

    private fun onAccessClick() {
        _viewStates.value = EBillPortalState.Loading(createUi())

        scope.launch {
            repository.getEBillPortalUrl()
                .onSuccess {
                    entity = EBillPortalEntity.create(it.url)
                    // An invalid url takes the same path as a failed request: Success is restored
                    // and the EBillPortalCannotBeOpened error is sent.
                    if (entity?.isValid == true) {
                        setSuccess()
                        // The assertion relies on entity having just been assigned and checked for
                        // isValid in the condition above.
                        navigateToEBillPortal(entity!!.url)
                    } else {
                        setSuccess()
                        setError()
                    }
                }
                .onFailureMapped(
                    onError = {
                        setSuccess()
                        setError()
                    },
                    onAppUpdateRequired = {
                        _viewStates.value = EBillPortalState.AppUpdateRequired
                    }
                )
        }
    }
}
