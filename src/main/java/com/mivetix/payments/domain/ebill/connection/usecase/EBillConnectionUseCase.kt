/*
 * Drives the e-bill connection screen by checking a payment's compatibility and, on request,
 * subscribing it. The results are published as a state flow and one-off navigation events. The
 * first state, Initializing, carries init, so nothing loads until the view calls init with a
 * payment id. Init then stores its result and moves the state to Success. Success's UI is built
 * with subscribeEBill as its callback, which sets Loading, calls the repository and then posts a
 * navigation or error event. Both coroutines update the shared entity through copy, and
 * subscribeEBill reads the paymentId that a successful init stored.
 */
package com.mivetix.payments.domain.ebill.connection.usecase

import com.mivetix.payments.domain.ebill.connection.mapper.ui.toUi
import com.mivetix.payments.domain.ebill.connection.model.EBillConnectionEntity
import com.mivetix.payments.domain.ebill.connection.model.ui.EBillConnectionUi
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityEvent.NavigationEvent
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityEvent.NavigationEvent.NavigateToPayments
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityEvent.NavigationEvent.NavigateToWebView
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityState.AppUpdateRequired
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityState.Initializing
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityState.Loading
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase.EBillCompatibilityState.Success
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class EBillConnectionUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {

    /**
     * Accumulated screen data; each repository result replaces it with a copy, and setSuccess
     * rebuilds the UI from it.
     */
    private var entity = EBillConnectionEntity()

    private val _viewStates = MutableStateFlow<EBillCompatibilityState>(Initializing(::init))
    val viewStates: StateFlow<EBillCompatibilityState> = _viewStates

    /**
     * Null until the first event; each new event overwrites the previous one.
     */
    private val _viewEvents: MutableStateFlow<Event<EBillCompatibilityEvent>?> =
        MutableStateFlow(null)
    val viewEvents: StateFlow<Event<EBillCompatibilityEvent>?> = _viewEvents

    private fun setSuccess() {
        // subscribeEBill is handed to toUi as the callback for the success UI.
        _viewStates.value = Success(entity.toUi(::subscribeEBill))
    }

    private fun init(paymentId: String) {
        // Launches on scope so the caller returns at once; the outcome arrives only through
        // viewStates.
        scope.launch {
            repository.checkEBillCompatibility(paymentId)
                .onSuccess { isCompatible ->
                    entity = entity.copy(
                        isCompatible = isCompatible,
                        paymentId = paymentId
                    )
                    setSuccess()
                }
                .onFailureMapped(
                    onError = {
                        entity = entity.copy(isCompatible = false)
                        setSuccess()
                    },
                    onAppUpdateRequired = { _viewStates.value = AppUpdateRequired }
                )
        }
    }

    private fun setGenericError() {
        // Success is restored first so the screen leaves Loading, then the error event is posted.
        setSuccess()
        _viewEvents.value = Event(NavigationEvent.Error(PaymentErrorUi.GenericError))
    }

    private fun subscribeEBill() {
        scope.launch {
            // Only the error paths put Success back. After a navigation event the state stays
            // Loading, and a valid result that is neither completed nor has a URL posts nothing.
            _viewStates.value = Loading

            // We then ask the API to subscribe to EBill
            repository.subscribeEBill(entity.paymentId)
                .onSuccess { subscription ->
                    entity = entity.copy(
                        subscriptionCompleted = subscription.subscriptionCompleted,
                        subscriptionUrl = subscription.subscriptionUrl
                    )

                    // Ensure the subscription data is valid
                    if (!entity.isValidSubscription()) {
                        setGenericError()
                        // Leaves the coroutine so no navigation event follows the error.
                        return@launch
                    }

                    // If subscription is completed, navigate to payments
                    if (entity.subscriptionCompleted) {
                        _viewEvents.value = Event(NavigateToPayments)
                    }
                    // If subscription's not completed and we have an URL, we navigate to that URL
                    else if (entity.haveSubscriptionUrl) {
                        // orEmpty turns a null subscriptionUrl into an empty string for the event.
                        _viewEvents.value =
                            Event(NavigateToWebView(entity.subscriptionUrl.orEmpty()))
                    }
                }.onFailure { setGenericError() }
        }
    }

    /**
     * Screen states. Initializing and Success carry callbacks back into this class, so the view
     * never calls it directly.
     */
    sealed interface EBillCompatibilityState {
        class Initializing(val init: (String) -> Unit) : EBillCompatibilityState
        object Loading : EBillCompatibilityState
        class Success(val ui: EBillConnectionUi) : EBillCompatibilityState
        object AppUpdateRequired : EBillCompatibilityState
    }

    sealed interface EBillCompatibilityEvent {
        sealed interface NavigationEvent : EBillCompatibilityEvent {
            class Error(val error: PaymentErrorUi) : EBillCompatibilityEvent
            object NavigateToPayments : EBillCompatibilityEvent
            class NavigateToWebView(val url: String) : EBillCompatibilityEvent
        }
    }
}
