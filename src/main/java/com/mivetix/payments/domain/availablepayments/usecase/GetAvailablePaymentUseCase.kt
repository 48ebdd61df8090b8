/*
 * Runs the available-payments screen logic and publishes the results through a state flow and an
 * event flow. The starting Initializing state carries init, so the observer starts loading by
 * calling it. init fetches the offered payment types and then the eBill status, and builds the
 * shared entity one copy at a time. It finishes by publishing Success, whose UI model gets
 * reInitialize and onSelection as callbacks. Selections from that UI become navigation events.
 * Failures become an AppUpdateRequired state or an Error event.
 */
package com.mivetix.payments.domain.availablepayments.usecase

import com.mivetix.payments.domain.availablepayments.mapper.data.toEntity
import com.mivetix.payments.domain.availablepayments.mapper.ui.toUi
import com.mivetix.payments.domain.availablepayments.model.AvailablePaymentEntity
import com.mivetix.payments.domain.availablepayments.model.AvailablePaymentTypeEntity
import com.mivetix.payments.domain.availablepayments.model.data.AvailablePaymentTypeData
import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentScreenUi
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToDomestic
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToEBillError
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToEBillModal
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToEBillTermsAndConditions
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToInternational
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase.AvailablePaymentEvent.NavigationEvent.NavigateToQr
import com.mivetix.payments.domain.ebill.activation.mapper.data.toActivationEntity
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event

import java.util.Calendar

import javax.security.auth.login.LoginException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * All loading runs in coroutines on this scope. By default that is a new scope on
 * Dispatchers.Default.
 */
class GetAvailablePaymentUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {

    sealed interface AvailablePaymentState {
        /**
         * Nothing loads until the observer invokes init.
         */
        class Initializing(val init: () -> Unit) : AvailablePaymentState
        object AppUpdateRequired : AvailablePaymentState
        object UnAvailableState : AvailablePaymentState
        class Success(val ui: AvailablePaymentScreenUi) : AvailablePaymentState
    }

    sealed interface AvailablePaymentEvent {
        sealed interface NavigationEvent : AvailablePaymentEvent {
            object NavigateToEBillError : NavigationEvent
            object NavigateToEBillTermsAndConditions : NavigationEvent
            class NavigateToEBillModal(val invoicesCount: Int) : NavigationEvent

            object NavigateToDomestic : NavigationEvent
            object NavigateToQr : NavigationEvent
            object NavigateToInternational : NavigationEvent
        }

        class Error(val error: PaymentErrorUi) : AvailablePaymentEvent
    }

    private val _viewStates = MutableStateFlow<AvailablePaymentState>(
        AvailablePaymentState.Initializing(::init),
    )
    val viewStates: StateFlow<AvailablePaymentState> = _viewStates

    /**
     * Holds null until the first event is set. Each new event replaces the one before it.
     */
    private val _viewEvents = MutableStateFlow<Event<AvailablePaymentEvent>?>(null)
    val viewEvents: StateFlow<Event<AvailablePaymentEvent>?> = _viewEvents

    /**
     * init assigns this before anything reads it, and the only other readers are the Success
     * callbacks. Calling onSelection or setSuccess before init would throw.
     */
    private lateinit var entity: AvailablePaymentEntity

    /**
     * Handed to the UI model as its retry callback. Retrying restarts from
     * AvailablePaymentEntity.getInstance().
     */
    private fun reInitialize() = init()

    private fun init() {
        entity = AvailablePaymentEntity.getInstance()

        scope.launch {
            // An empty list shows UnAvailableState and skips the eBill lookup entirely.
            repository.getAvailablePayments().onSuccess { availablePayments ->
                if (availablePayments.isEmpty()) {
                    setState(AvailablePaymentState.UnAvailableState)
                    return@onSuccess
                }

                // Every known payment type, flagged by whether the backend offers it
                val newList = AvailablePaymentTypeData.values().map {
                    // If the backend offers only the domestic type, every enum value still
                    // appears. Domestic is flagged true and all the others are flagged false.
                    it.toEntity(it in availablePayments)
                }

                entity = entity.copy(
                    items = newList,
                )

                // The eBill lookup is nested here, so it runs only after the available-payments
                // call has succeeded.
                repository.getEBillStatus().onSuccess { eBillStatus ->
                    val fifteenDaysAfterTutorialShown = Calendar.getInstance().apply {
                        timeInMillis = repository.getTutorialFirstShown()
                        add(Calendar.DAY_OF_MONTH, 15)
                    }

                    val isTooEarlyToShowReminderModal = Calendar.getInstance()
                        .before(fifteenDaysAfterTutorialShown)

                    entity = entity.copy(
                        eBillActivationEntity = eBillStatus.toActivationEntity(
                            isTooEarlyToShownReminderModal = isTooEarlyToShowReminderModal
                        )
                    )

                    // If this call fails, onError still shows the payment list, just without eBill
                    // activation data, and then raises a generic error event.
                    setSuccess()
                }.onFailureMapped(
                    onError = {
                        setSuccess()
                        setEvent(AvailablePaymentEvent.Error(PaymentErrorUi.GenericError))
                    },
                    onAppUpdateRequired = {
                        setState(AvailablePaymentState.AppUpdateRequired)
                    },
                )
            }.onFailureMapped(
                onError = {
                    setSuccess()
                    if (it !is LoginException) {
                        // On a LoginException, Success is shown with no error event. Because this
                        // is the outer failure branch, items were never filled in, so the UI is
                        // built from the getInstance entity.
                        setEvent(AvailablePaymentEvent.Error(PaymentErrorUi.GenericError))
                    }
                },
                onAppUpdateRequired = {
                    setState(AvailablePaymentState.AppUpdateRequired)
                },
            )
        }
    }

    private fun onSelection(type: AvailablePaymentTypeEntity) = setEvent(
        when (type) {
            is AvailablePaymentTypeEntity.DomesticPaymentType -> NavigateToDomestic
            is AvailablePaymentTypeEntity.InternationalPaymentType -> NavigateToInternational
            is AvailablePaymentTypeEntity.QRPaymentType -> NavigateToQr
            is AvailablePaymentTypeEntity.EBillType -> when {
                // Not-registered is checked first. If neither flag is set, the user goes to the
                // eBill error screen.
                entity.isEBillNotRegistered -> NavigateToEBillTermsAndConditions
                // The unread invoice count is copied into the event at the moment of selection.
                entity.isEBillRegistered -> NavigateToEBillModal(entity.eBillUnreadInvoices)
                else -> NavigateToEBillError
            }
        },
    )

    private fun setState(value: AvailablePaymentState) {
        _viewStates.value = value
    }

    /**
     * Builds a new UI model from the current entity each time, so it must run after the entity
     * copies it depends on.
     */
    private fun setSuccess() =
        setState(AvailablePaymentState.Success(entity.toUi(::reInitialize, ::onSelection)))

    private fun setEvent(newEvent: AvailablePaymentEvent) {
        _viewEvents.value = Event(newEvent)
    }

}
