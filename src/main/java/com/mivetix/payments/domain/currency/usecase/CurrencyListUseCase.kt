/*
 * Runs a currency picker. The view starts in an Initializing state that carries the init callback,
 * and calling it switches to Loading and fetches the currencies for a payment type on the given
 * scope. Every later state is rebuilt from one held entity. The selection and search callbacks
 * inside each Success state copy that entity and publish a new state. A generic failure posts an
 * error event but still publishes Success, while an update-required failure publishes
 * AppUpdateRequired.
 */
package com.mivetix.payments.domain.currency.usecase

import com.mivetix.payments.domain.currency.mapper.data.toEntity
import com.mivetix.payments.domain.currency.mapper.ui.toUi
import com.mivetix.payments.domain.currency.model.CurrencyEntity
import com.mivetix.payments.domain.currency.model.CurrencyListEntity
import com.mivetix.payments.domain.currency.model.ui.CurrencyUi
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypePayload
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class CurrencyListUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {

    /**
     * Nothing loads until the UI calls the init function carried by this first state.
     */
    private val _viewStates: MutableStateFlow<CurrencyState> = MutableStateFlow(CurrencyState.Initializing(::init))
    val viewStates: StateFlow<CurrencyState> = _viewStates

    /**
     * Stays null until the first generic failure.
     */
    private val _viewEvents = MutableStateFlow<Event<CurrencyEvent>?>(null)
    val viewEvents: StateFlow<Event<CurrencyEvent>?> = _viewEvents

    /**
     * Holds the list, search text and selected code that every Success state is built from, so
     * each callback must store its change here before calling setSuccess.
     */
    private var entity: CurrencyListEntity = CurrencyListEntity()

    private fun init(selectedCode: String?, paymentType: PaymentTypeUi) {
        _viewStates.value = CurrencyState.Loading
        // valueOf matches by constant name and throws IllegalArgumentException if
        // PaymentTypeEntity has no constant named like the UI value.
        getSupportedCurrencies(selectedCode, PaymentTypeEntity.valueOf(paymentType.name))
    }

    private fun setSuccess() {
        // A null result from filterBy becomes an empty list. Each item gets the current
        // selectedCode and onSelection, so taps come back to this class.
        _viewStates.value = CurrencyState.Success(
            items = entity
                .filterBy(entity.searchText)
                ?.map { it.toUi(entity.selectedCode, ::onSelection) }
                .orEmpty(),
            searchText = entity.searchText,
            onSearch = ::onSearch
        )
    }

    /**
     * Update the viewState with the new selection
     *
     * @param country the currency selected
     */
    private fun onSelection(country: CurrencyEntity) {
        // Only the code changes, and copy keeps the search text, so the filtered list stays as it
        // was.
        entity = entity.copy(selectedCode = country.code)
        setSuccess()
    }

    /**
     * Called each time the user writes in the search box.
     * Update the viewState with the filtered list according to the text in the search field.
     *
     * @param search the string in the search field
     */
    private fun onSearch(search: String) {
        entity = entity.copy(searchText = search)
        setSuccess()
    }

    private fun getSupportedCurrencies(selectedCode: String? = null, paymentType: PaymentTypeEntity) {
        // launch returns at once, and the state remains Loading until the repository call
        // finishes.
        scope.launch {
            // On a generic error, setSuccess republishes from the current entity, which is the
            // default CurrencyListEntity if no fetch has succeeded.
            repository.getSupportedCurrencies(PaymentTypePayload.valueOf(paymentType.name))
                .onSuccess {
                    // Passing selectedCode lets a preselected currency show as selected in the
                    // first list.
                    entity = it.toEntity(selectedCode)
                    setSuccess()
                }
                .onFailureMapped(
                    onError = {
                        _viewEvents.value = Event(CurrencyEvent.Error(PaymentErrorUi.GenericError))
                        setSuccess()
                    },
                    onAppUpdateRequired = {
                        _viewStates.value = CurrencyState.AppUpdateRequired
                    }
                )
        }
    }

    internal interface CurrencyState {
        class Initializing(val init: (String?, PaymentTypeUi) -> Unit) : CurrencyState
        class Success(
            val items: List<CurrencyUi>,
            val searchText: String,
            val onSearch: (String) -> Unit,
        ) : CurrencyState

        object Loading : CurrencyState
        object AppUpdateRequired : CurrencyState
    }

    sealed interface CurrencyEvent {
        class Error(val error: PaymentErrorUi) : CurrencyEvent
    }
}
