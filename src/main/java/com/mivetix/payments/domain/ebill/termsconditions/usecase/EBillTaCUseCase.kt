/*
 * Runs a terms-and-conditions screen as a small state machine, publishing screen states on one
 * StateFlow and one-shot events on another. The screen starts in Initializing, and only calling
 * its init callback moves it to Success. The UI model carries callbacks back into the toggle,
 * close and activate handlers. Activation shows Loading, fetches the portal URL on the injected
 * scope, then restores Success and emits either a web-view navigation event or an error event, or
 * switches to AppUpdateRequired.
 */
package com.mivetix.payments.domain.ebill.termsconditions.usecase

import com.mivetix.payments.domain.ebill.portal.model.EBillPortalEntity
import com.mivetix.payments.domain.ebill.portal.model.mapper.toEntity
import com.mivetix.payments.domain.ebill.termsconditions.model.EBillTaCEntity
import com.mivetix.payments.domain.ebill.termsconditions.model.ui.EBillTaCUi
import com.mivetix.payments.domain.ebill.termsconditions.ui.toUi
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class EBillTaCUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {
    /**
     * The initial state hands the view its init reference; no other path leads out of
     * Initializing.
     */
    private val _viewStates =
        MutableStateFlow<EBillTaCState>(EBillTaCState.Initializing(init = ::init))
    val viewStates: StateFlow<EBillTaCState> = _viewStates

    /**
     * Events start as null and are wrapped in Event; a StateFlow holds only its latest value, so
     * an event set right after another replaces it.
     */
    private val _viewEvents = MutableStateFlow<Event<EBillTaCEvent>?>(null)
    val viewEvents: StateFlow<Event<EBillTaCEvent>?> = _viewEvents

    /**
     * Holds the acceptance flag that every rebuilt UI model reads.
     */
    private var entity: EBillTaCEntity = EBillTaCEntity.create()
    /**
     * Set from the last successful portal fetch and read back right after the validity check.
     */
    private var eBillPortalEntity: EBillPortalEntity? = null

    private fun init() {
        sendSuccess()
    }

    /**
     * Rebuilds the UI from the current entity, so a toggle re-emits Success with the new flag.
     */
    private fun sendSuccess() {
        _viewStates.value =
            EBillTaCState.Success(
                ui =
                    entity.toUi(
                        onClose = ::onClose,
                        onActivate = ::onActivate,
                        onTaCSwitched = ::onTaCSwitched,
                    )
            )
    }

    private fun onTaCSwitched(isChecked: Boolean) {
        entity = entity.copy(isTaCAccepted = isChecked)
        sendSuccess()
    }

    private fun onClose() {
        _viewEvents.value = Event(EBillTaCEvent.NavigationEvent.Dismiss)
    }

    private fun sendError() {
        _viewEvents.value = Event(EBillTaCEvent.Error(PaymentErrorUi.EBillPortalCannotBeOpened))
    }

    /**
     * Loading carries the same UI model as Success, so the screen content stays in place while the
     * request runs.
     */
    private fun onActivate() {
        _viewStates.value =
            EBillTaCState.Loading(
                ui =
                    entity.toUi(
                        onClose = ::onClose,
                        onActivate = ::onActivate,
                        onTaCSwitched = ::onTaCSwitched,
                    )
            )

        scope.launch {
            repository.getEBillPortalUrl().onSuccess {
                eBillPortalEntity = it.toEntity()
                val url = eBillPortalEntity
                // The == true check also rejects a null entity; a fetched but invalid URL restores
                // Success and then emits the error event.
                if (url?.isValid == true) {
                    // Success is restored before each event is set, so every branch leaves the
                    // Loading state.
                    sendSuccess()
                    _viewEvents.value =
                        Event(
                            EBillTaCEvent.NavigationEvent.NavigateToEBillWebView(
                                url = eBillPortalEntity!!.url
                            )
                        )
                } else {
                    sendSuccess()
                    sendError()
                }
            }.onFailureMapped({
                    sendSuccess()
                    sendError()
                }, { _viewStates.value = EBillTaCState.AppUpdateRequired })
        }
    }

    /**
     * Loading and Success both carry the full UI model, while Initializing carries only the init
     * callback.
     */
    sealed interface EBillTaCState {
        class Initializing(val init: () -> Unit) : EBillTaCState

        class Loading(val ui: EBillTaCUi) : EBillTaCState

        class Success(val ui: EBillTaCUi) : EBillTaCState

        object AppUpdateRequired : EBillTaCState
    }

    sealed interface EBillTaCEvent {
        sealed interface NavigationEvent : EBillTaCEvent {
            object Dismiss : NavigationEvent

            class NavigateToEBillWebView(val url: String) : NavigationEvent
        }

        class Error(val error: PaymentErrorUi) : EBillTaCEvent
    }
}
