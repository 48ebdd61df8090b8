/*
 * Drives a country picker screen as a state machine exposed through viewStates, with one-off
 * errors on viewEvents. The first state, Initializing, carries init; calling it moves to Loading
 * and fetches supported countries from the repository on scope. A successful fetch replaces
 * entity, which every Success state is built from. setSuccess rebuilds that Success state, and its
 * row and search callbacks lead back into onSelection and onSearch, which copy entity and call
 * setSuccess again.
 */
package com.mivetix.payments.domain.country.usecase

import com.mivetix.payments.domain.country.mapper.data.toEntity
import com.mivetix.payments.domain.country.mapper.ui.toUi
import com.mivetix.payments.domain.country.model.CountryEntity
import com.mivetix.payments.domain.country.model.CountryListEntity
import com.mivetix.payments.domain.country.model.ui.CountryUi
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CountryListUseCase internal constructor(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {

    sealed interface CountryState {
        object Loading : CountryState
        class Initializing(val init: (String?) -> Unit) : CountryState
        class Success(
            val items: List<CountryUi>,
            val searchText: String,
            val onSearch: (String) -> Unit
        ) : CountryState
        object AppUpdateRequired : CountryState
    }

    sealed interface CountryEvent {
        class Error(val error: PaymentErrorUi) : CountryEvent
    }

    /**
     * Starting in Initializing means nothing is fetched until the UI calls the supplied init with
     * the preselected code.
     */
    private val _viewStates = MutableStateFlow<CountryState>(CountryState.Initializing(::init))
    val viewStates = _viewStates as StateFlow<CountryState>

    private val _viewEvents = MutableStateFlow<Event<CountryEvent>?>(null)
    val viewEvents = _viewEvents as StateFlow<Event<CountryEvent>?>

    /**
     * Starts empty, so a failed first load renders Success from this default.
     */
    private var entity: CountryListEntity = CountryListEntity()

    private fun init(selectedCode: String?) {
        _viewStates.value = CountryState.Loading
        getSupportedCountries(selectedCode)
    }

    private fun setSuccess() {
        // A null result from filterBy becomes an empty list of rows, and each row carries
        // selectedCode and onSelection.
        _viewStates.value = entity.run {
            CountryState.Success(
                items = filterBy(searchText)?.map { it.toUi(selectedCode, ::onSelection) }
                    ?: emptyList(),
                searchText = searchText,
                onSearch = ::onSearch
            )
        }
    }

    private fun onSelection(country: CountryEntity) {
        entity = entity.copy(selectedCode = country.code)
        setSuccess()
    }

    private fun onSearch(searchText: String) {
        entity = entity.copy(searchText = searchText)
        setSuccess()
    }

    /**
     * selectedCode is passed into toEntity rather than stored here, so it only applies once the
     * fetched list arrives.
     */
    private fun getSupportedCountries(selectedCode: String? = null) {
        scope.launch {
            repository.getSupportedCountries().apply {
                if (isSuccess) {
                    entity = getOrThrow().toEntity(selectedCode)
                    setSuccess()
                }
            }.onFailureMapped(
                onError = {
                    _viewEvents.value = Event(CountryEvent.Error(PaymentErrorUi.GenericError))
                    setSuccess()
                },
                onAppUpdateRequired = {
                    _viewStates.value = CountryState.AppUpdateRequired
                }
            )
        }
    }
}
