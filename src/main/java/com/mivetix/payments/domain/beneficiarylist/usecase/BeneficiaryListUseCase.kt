/*
 * Drives a beneficiary list screen. It loads beneficiaries from PaymentsRepository, keeps the
 * search text and results in one entity, and publishes screen states and events through two
 * StateFlows. The first state carries init, so the view starts the first load; init shows Loading
 * and runs an unfiltered search. Text from onSearch is validated, stored and debounced before
 * searching, and each new search cancels the previous job. Selecting a row either shows an
 * international warning or emits a navigation event to the address or payment details step.
 */
package com.mivetix.payments.domain.beneficiarylist.usecase

import com.mivetix.payments.domain.beneficiarylist.mapper.data.toEntity
import com.mivetix.payments.domain.beneficiarylist.mapper.ui.toUi
import com.mivetix.payments.domain.beneficiarylist.model.BeneficiaryListEntity
import com.mivetix.payments.domain.beneficiarylist.model.BeneficiarySearchEntity
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryFilterPayload
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryListUi
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.paymentdetails.mapper.ui.toUi
import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Debouncer
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BeneficiaryListUseCase(
    internal val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {

    /**
     * The initial state holds a reference to init, so loading starts only when the observer
     * invokes that callback.
     */
    internal val _viewStates = MutableStateFlow<BeneficiaryListState>(BeneficiaryListState.Initializing(::init))
    val viewStates: StateFlow<BeneficiaryListState> = _viewStates

    /**
     * As a StateFlow this holds only the latest event, so setting a new event replaces one that
     * has not yet been collected.
     */
    private val _viewEvents = MutableStateFlow<Event<BeneficiaryListEvent>?>(null)
    val viewEvents: StateFlow<Event<BeneficiaryListEvent>?> = _viewEvents

    /**
     * self-managed core business entity
     */
    internal var entity: BeneficiarySearchEntity = BeneficiarySearchEntity()

    private val debouncer = Debouncer(DEBOUNCER_DURATION_IN_MILLIS)

    /**
     * Holds the most recent search so doSearch can cancel it before starting the next one. It is
     * read and written only under the use case lock.
     */
    private var searchJob: Job? = null

    //*********************************************************************************************
    // Init data
    //*********************************************************************************************
    internal fun init() {
        setLoading()
        // A null search text runs without a filter, and doSearch then skips the isSearching state,
        // so Loading stays until the results arrive.
        doSearch(null)
    }

    //*********************************************************************************************
    // Handle states
    //*********************************************************************************************
    internal fun setSuccess(isSearching: Boolean = false) {
        // Rebuilds the whole Success state from entity on each call. A null list shows as an empty
        // one, and each item is mapped with onSelection passed in.
        _viewStates.value = BeneficiaryListState.Success(
            items = entity.list?.map { it.toUi(::onSelection) } ?: emptyList(),
            searchText = entity.searchText,
            isSearching = isSearching,
            onSearch = ::onSearch
        )
    }

    private fun setEvent(newEvent: BeneficiaryListEvent) {
        _viewEvents.value = Event(newEvent)
    }

    internal fun setError(error: PaymentErrorUi) {
        setEvent(BeneficiaryListEvent.Error(error))
    }

    private fun setLoading() {
        _viewStates.value = BeneficiaryListState.Loading
    }

    //*********************************************************************************************
    // Handle UI actions
    //*********************************************************************************************
    internal fun onSelection(beneficiaryList: BeneficiaryListEntity) {
        // The branches are checked in order, so a FOREIGN payment type gets the warning even when
        // its address is missing. The third condition is the exact complement of the second, so
        // for any other type exactly one navigation event is emitted.
        when {
            beneficiaryList.paymentType == PaymentTypeEntity.FOREIGN -> {
                // Closing the warning restores Success from the current entity, with isSearching
                // false.
                _viewStates.value = BeneficiaryListState.InternationalWarning {
                    setSuccess()
                }
            }

            beneficiaryList.isAddressMandatory && beneficiaryList.hasAddress.not() -> {
                // PaymentTypeUi.valueOf matches by constant name and throws
                // IllegalArgumentException if PaymentTypeUi has no constant with the same name as
                // the entity type.
                setEvent(
                    BeneficiaryListEvent.NavigationEvent.NavigateToBeneficiaryAddress(
                        beneficiary = beneficiaryList.beneficiary.toUi(),
                        currency = beneficiaryList.currencyAmount?.toUi(),
                        paymentType = PaymentTypeUi.valueOf(beneficiaryList.paymentType.name)
                    )
                )
            }

            beneficiaryList.isAddressMandatory.not() ||
                    (beneficiaryList.isAddressMandatory && beneficiaryList.hasAddress) -> {
                setEvent(
                    BeneficiaryListEvent.NavigationEvent.NavigateToPaymentDetails(
                        beneficiary = beneficiaryList.beneficiary.toUi(),
                        currency = beneficiaryList.currencyAmount?.toUi(),
                        address = beneficiaryList.address?.toUi(),
                        paymentType = PaymentTypeUi.valueOf(beneficiaryList.paymentType.name)
                    )
                )
            }
        }
    }

    internal fun onSearch(input: String) {
        // A null result rejects the input, and then neither the state nor the search changes.
        val validated = BeneficiarySearchEntity.validate(input)
        validated?.let {
            // entity is replaced under the lock because the search coroutine writes its list field
            // concurrently. copy keeps the list while changing the text.
            synchronized(this) { entity = entity.copy(searchText = validated) }
            // The typed text is shown right away, before any results come back.
            setSuccess()

            // an empty search is run right away, any other text is debounced
            if (it.isEmpty()) {
                debouncer.tick()
                doSearch(validated)
            } else {
                debouncer.debounceSync { doSearch(validated) }
            }
        }
    }

    //*********************************************************************************************
    // API Endpoints
    //*********************************************************************************************
    private fun doSearch(searchText: String?) {
        // The job starts lazily, so it is stored as searchJob and the old job is cancelled before
        // the new one runs any code.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            // Only text searches set isSearching; the initial load keeps Loading on screen.
            if (searchText != null) setSuccess(isSearching = true)
            repository.getBeneficiaryList(BeneficiaryFilterPayload(searchText)).onSuccess {
                synchronized(this@BeneficiaryListUseCase) {
                    // This throws CancellationException if a newer search has cancelled this job,
                    // so a superseded result never overwrites the list. Doing the check under the
                    // same lock as the cancel makes the check and the write a single step.
                    ensureActive()
                    entity = entity.copy(list = it.map { list -> list.toEntity() })
                }
                // Clears isSearching and shows the new list together with the current search text.
                setSuccess()
            }.onFailureMapped(
                onError = {
                    setError(PaymentErrorUi.GenericError)
                    setSuccess()
                },
                onAppUpdateRequired = {
                    _viewStates.value = BeneficiaryListState.AppUpdateRequired
                }
            )
        }
        // The swap happens under the lock, so two concurrent doSearch calls cannot leave an
        // earlier job running uncancelled.
        synchronized(this) {
            searchJob?.cancel()
            searchJob = job
        }
        job.start()
    }

    //*********************************************************************************************
    // State & Events
    //*********************************************************************************************
    interface BeneficiaryListState {
        /**
         * Holds init so the screen itself triggers the first load.
         */
        class Initializing(val init: () -> Unit) : BeneficiaryListState
        object Loading : BeneficiaryListState
        class Success(
            val items: List<BeneficiaryListUi>,
            val searchText: String,
            val isSearching: Boolean,
            val onSearch: (String) -> Unit
        ) : BeneficiaryListState

        class InternationalWarning(val onClose: () -> Unit) : BeneficiaryListState
        object AppUpdateRequired : BeneficiaryListState
    }

    interface BeneficiaryListEvent {
        interface NavigationEvent : BeneficiaryListEvent {
            class NavigateToBeneficiaryAddress(
                val beneficiary: BeneficiaryUi,
                val currency: CurrencyAmountUi?,
                val paymentType: PaymentTypeUi,
            ) : NavigationEvent

            object NavigateToInternational : NavigationEvent

            class NavigateToPaymentDetails(
                val beneficiary: BeneficiaryUi,
                val currency: CurrencyAmountUi?,
                val address: BeneficiaryAddressUi?,
                val paymentType: PaymentTypeUi,
            ) : NavigationEvent
        }

        class Error(val error: PaymentErrorUi) : BeneficiaryListEvent
    }

    companion object {
        /**
         * The delay in milliseconds given to Debouncer; only non-empty search text goes through
         * it.
         */
        private const val DEBOUNCER_DURATION_IN_MILLIS = 500L
    }
}
