/*
 * Drives a screen that shows one existing payment. It starts in Initializing, which holds the init
 * callback; the caller invokes it with the input to convert it to an entity and publish Loading or
 * Success through viewStates. Those states carry a UI model wired with this class's delete,
 * view-notice and recreate handlers, so UI actions route back here. One-off outcomes (PDF uri,
 * errors, navigation) go out on viewEvents wrapped in Event. Every handler reads the lateinit
 * payment, so init must run first.
 */
package com.mivetix.payments.domain.existingpaymentdetails

import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent.Error
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent.NavigationEvent
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent.OpenPdf
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsState.AppUpdateRequired
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsState.Initializing
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsState.Loading
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase.ExistingPaymentDetailsState.Success
import com.mivetix.payments.domain.existingpaymentdetails.mapper.ui.toEntity
import com.mivetix.payments.domain.existingpaymentdetails.mapper.ui.toUi
import com.mivetix.payments.domain.existingpaymentdetails.model.ExistingPaymentDetailsEntity
import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentDetailsInputUi
import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentDetailsUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The default scope runs all launched work on Dispatchers.Default, so state and event updates
 * happen off the main thread.
 */
internal class ExistingPaymentDetailsUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(context = Dispatchers.Default)
) {

    /**
     * Set inside init's coroutine and later replaced by copy; reading it before that coroutine
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var payment: ExistingPaymentDetailsEntity

    /**
     * Exposing init only through the initial state means the screen can start loading only after
     * it has observed Initializing.
     */
    private val _viewStates = MutableStateFlow<ExistingPaymentDetailsState>(value = Initializing(::init))
    val viewStates: StateFlow<ExistingPaymentDetailsState> = _viewStates

    /**
     * Null means no event has been emitted yet; because this is a StateFlow, a new event
     * overwrites one that has not been collected.
     */
    private val _viewEvents = MutableStateFlow<Event<ExistingPaymentDetailsEvent>?>(value = null)
    val viewEvents: StateFlow<Event<ExistingPaymentDetailsEvent>?> = _viewEvents

    private fun init(input: ExistingPaymentDetailsInputUi) {
        scope.launch {
            payment = input.toEntity()
            // When a notice check is needed, the payment is shown at once as Loading, and the
            // check later replaces it with Success.
            if (payment.shouldCheckPaymentNotice) {
                setSuccess(isLoading = true)
                checkPaymentNoticeIsAvailable()
            } else {
                setSuccess()
            }
        }
    }

    private fun checkPaymentNoticeIsAvailable() {
        scope.launch {
            // A failed check becomes false, so the screen shows no notice instead of reporting an
            // error.
            val hasPaymentNotice = repository.checkHasPaymentNotice(paymentId = payment.paymentId)
                .getOrDefault(defaultValue = false)
            // Clearing shouldCheckPaymentNotice records that the check has been done, so the
            // stored payment no longer asks for it.
            payment = payment.copy(
                shouldCheckPaymentNotice = false,
                hasPaymentNotice = hasPaymentNotice
            )
            setSuccess()
        }
    }

    private fun setState(newState: ExistingPaymentDetailsState) {
        _viewStates.value = newState
    }

    private fun setEvent(event: ExistingPaymentDetailsEvent) {
        _viewEvents.value = Event(content = event)
    }

    private fun setAppUpdateRequired() {
        setState(newState = AppUpdateRequired)
    }

    /**
     * Both states wrap the same UI model; isLoading true gives Loading, false or omitted gives
     * Success.
     */
    private fun setSuccess(isLoading: Boolean = false) {
        setState(
            newState = payment.toUi(
                onDeletePayment = ::onDeletePayment,
                onViewNotice = ::onViewNotice,
                onRecreatePayment = ::onRecreatePayment
            ).let { payment: ExistingPaymentDetailsUi ->
                if (isLoading) Loading(payment = payment) else Success(payment = payment)
            }
        )
    }

    private fun setError() {
        setEvent(event = Error(error = PaymentErrorUi.GenericError))
    }

    private fun onDeletePayment() {
        // Loading is set synchronously, before the repository call starts.
        setSuccess(isLoading = true)
        scope.launch {
            // apply returns the same Result, so success is handled here and the Result still
            // reaches onFailureMapped for failures. On success the state stays Loading while
            // NavigateUp is emitted.
            repository.deletePayment(paymentId = payment.paymentId).apply {
                if (isSuccess) setEvent(event = NavigationEvent.NavigateUp)
            }.onFailureMapped(
                onError = {
                    setError()
                    setSuccess()
                },
                onAppUpdateRequired = ::setAppUpdateRequired
            )
        }
    }

    private fun onViewNotice() {
        setSuccess(isLoading = true)
        scope.launch {
            // On success the state goes back to Success before the PDF event is emitted;
            // getOrThrow cannot throw here because isSuccess was checked.
            repository.getPaymentNotice(paymentId = payment.paymentId).apply {
                if (isSuccess) {
                    setSuccess()
                    setEvent(event = OpenPdf(uri = getOrThrow()))
                }
            }.onFailureMapped(
                onError = {
                    setSuccess()
                    setError()
                },
                onAppUpdateRequired = ::setAppUpdateRequired
            )
        }
    }

    private fun onRecreatePayment() {
        // Does nothing when the payment cannot be recreated.
        if (!payment.canBeRecreated) return
        // The copy handed to the next screen gets no-op handlers, so actions taken there cannot
        // call back into this instance.
        val ui = payment.toUi(onDeletePayment = {}, onViewNotice = {}, onRecreatePayment = {})
        setEvent(
            event = if (payment.hasAddress) {
                NavigationEvent.NavigateToDomesticAmount(payment = ui)
            } else {
                NavigationEvent.NavigateToDomesticAddress(payment = ui)
            }
        )
    }

    /**
     * Only Loading and Success carry a payment; AppUpdateRequired replaces the screen contents.
     */
    sealed interface ExistingPaymentDetailsState {
        object AppUpdateRequired : ExistingPaymentDetailsState
        class Initializing(val init: (ExistingPaymentDetailsInputUi) -> Unit) : ExistingPaymentDetailsState
        class Loading(val payment: ExistingPaymentDetailsUi) : ExistingPaymentDetailsState
        class Success(val payment: ExistingPaymentDetailsUi) : ExistingPaymentDetailsState
    }

    sealed interface ExistingPaymentDetailsEvent {

        class OpenPdf(val uri: String) : ExistingPaymentDetailsEvent
        class Error(val error: PaymentErrorUi) : ExistingPaymentDetailsEvent

        sealed interface NavigationEvent : ExistingPaymentDetailsEvent {
            /**
             * To be used when payment does not yet have billing address
             */
            class NavigateToDomesticAddress(val payment: ExistingPaymentDetailsUi) : NavigationEvent

            /**
             * To be used when payment does have billing address, existing payment is recreated
             */
            class NavigateToDomesticAmount(val payment: ExistingPaymentDetailsUi) : NavigationEvent

            /** Navigate up **/
            object NavigateUp : NavigationEvent
        }
    }
}
