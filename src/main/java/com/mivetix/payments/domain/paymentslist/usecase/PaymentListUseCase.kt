/*
 * Drives a paginated payment list screen. It keeps one PaymentListEntity holding the loaded items
 * and the current filter, fetches pages from the repository in a coroutine, and publishes the
 * results as PaymentListState values, with one-shot navigation events on a separate flow. Every UI
 * state is mapped from the entity with callbacks bound back to this class's intent methods, so
 * user actions come back in here. The first state is Initializing, which carries init; the
 * consumer must call it before anything is fetched. Filter changes and reloads cancel the running
 * fetch and restart from the first page, while requesting more data appends the next page.
 */
package com.mivetix.payments.domain.paymentslist.usecase

import androidx.annotation.VisibleForTesting
import com.mivetix.payments.domain.extension.addWithoutDuplicates
import com.mivetix.payments.domain.extension.onFailureMapped
import com.mivetix.payments.domain.paymentslist.mapper.data.toEntity
import com.mivetix.payments.domain.paymentslist.mapper.data.toPayload
import com.mivetix.payments.domain.paymentslist.mapper.ui.toUi
import com.mivetix.payments.domain.paymentslist.model.PaymentFilterEntity
import com.mivetix.payments.domain.paymentslist.model.PaymentListElementEntity
import com.mivetix.payments.domain.paymentslist.model.PaymentListEntity
import com.mivetix.payments.domain.paymentslist.model.ui.PaymentListItemUi
import com.mivetix.payments.domain.paymentslist.model.ui.PaymentListUi
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListEvent.NavigationEvent
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState.AppUpdateRequired
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState.Error
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState.LoadingRemoteData
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState.Success
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.domain.util.Event
import javax.security.auth.login.LoginException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PaymentListUseCase(
    private val repository: PaymentsRepository,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {
    /**
     * The flow starts as Initializing holding a reference to init, so no loading state appears and
     * no request is made until the consumer invokes that callback.
     */
    internal val _viewStates: MutableStateFlow<PaymentListState> =
        MutableStateFlow(PaymentListState.Initializing(::init))
    val viewStates: StateFlow<PaymentListState> = _viewStates

    private val _viewEvents: MutableStateFlow<Event<PaymentListEvent>?> = MutableStateFlow(null)
    val viewEvents: StateFlow<Event<PaymentListEvent>?> = _viewEvents

    /**
     * A child of the scope's Job, if the scope has one, so cancelling the scope also cancels
     * fetches; onReload swaps it for a fresh Job, because a coroutine launched in a cancelled Job
     * never runs.
     */
    private var paymentsJob: Job = Job(scope.coroutineContext[Job])

    /**
     * The item list starts as null rather than empty; handlePagination copes with that through
     * orEmpty.
     */
    private var entity: PaymentListEntity = PaymentListEntity(
        paymentListElementEntity = null,
        paymentFilterEntity = PaymentFilterEntity.getEmptyInstance(),
        paymentFiltersListEntity = PaymentFilterEntity.getFiltersList()
    )

    // ======================= INIT ========================
    @VisibleForTesting
    fun init() {
        setLoading()
        getPayments()
    }

    // ======================= VIEW STATES ========================
    private fun setSuccess() {
        _viewStates.value = Success(
            entity.toUi(
                onItemClicked = ::onItemClicked,
                onConfirm = ::onReload,
                onFilterSelected = ::onFilterSelected,
                onCustomFilterSelected = ::onCustomDateSelected,
                onReload = ::onReload,
                onRequestMoreData = ::onRequestMoreData,
                onClearFilters = ::onFilterCleared
            )
        )
    }

    @VisibleForTesting
    fun setError() {
        // Same mapping as setSuccess except isError = true; both onConfirm and onReload lead to a
        // full reload.
        _viewStates.value = Error(
            entity.toUi(
                onItemClicked = ::onItemClicked,
                onConfirm = ::onReload,
                onFilterSelected = ::onFilterSelected,
                onCustomFilterSelected = ::onCustomDateSelected,
                onReload = ::onReload,
                onRequestMoreData = ::onRequestMoreData,
                onClearFilters = ::onFilterCleared,
                isError = true
            )
        )
    }

    private fun setLoading() {
        // Called before the entity is cleared on reload, so the loading UI is built from whatever
        // items and filter the entity holds at that moment.
        _viewStates.value = LoadingRemoteData(
            entity.toUi(
                onItemClicked = ::onItemClicked,
                onConfirm = ::onReload,
                onFilterSelected = ::onFilterSelected,
                onCustomFilterSelected = ::onCustomDateSelected,
                onReload = ::onReload,
                onRequestMoreData = ::onRequestMoreData,
                onClearFilters = ::onFilterCleared
            )
        )
    }

    // ======================= VIEW EVENTS ========================
    private fun setEvent(newEvent: PaymentListEvent) {
        // A StateFlow keeps only its latest value, so an event that has not been collected yet is
        // replaced by the next one.
        _viewEvents.value = Event(newEvent)
    }

    // ======================= INTERNALS ========================

    private fun getPayments() {
        // Launched in paymentsJob so that onReload can cancel an in-flight page; the request uses
        // the filter, including pageNumber, as it stands when the coroutine runs.
        scope.launch(paymentsJob) {
            val response = repository.getPaymentList(entity.paymentFilterEntity.toPayload())
            if (response.isSuccess) {
                val apiResponse = response.getOrThrow().map { it.toEntity() }
                handlePagination(apiResponse)
                setSuccess()
            }
            // For a failed result, a LoginException leaves the current state as it is, an
            // app-update signal replaces it with AppUpdateRequired, and any other error shows
            // Error built from the current entity.
            response.onFailureMapped(
                onError = {
                    if (it !is LoginException) setError()
                },
                onAppUpdateRequired = {
                    _viewStates.value = AppUpdateRequired
                }
            )
        }
    }

    /*
     A page may come back without any items even though the previous page announced more pages.
     When the response holds no items, the filter is marked as having no more pages.
     */
    private fun handlePagination(newList: List<PaymentListElementEntity>) {
        // Page 0 replaces the items outright; later pages append, and items whose paymentId
        // matches an item already in the list count as duplicates.
        entity = if (entity.paymentFilterEntity.pageNumber == 0) {
            // The list is only replaced on the first page
            entity.copy(
                paymentListElementEntity = newList
            )
        } else {
            // orEmpty covers the initial null list when a later page arrives first.
            entity.copy(
                paymentListElementEntity = entity.paymentListElementEntity.orEmpty().addWithoutDuplicates(newList) { oldItem, newItem -> oldItem.paymentId == newItem.paymentId }
            )
        }

        if (newList.isEmpty()) {
            entity = entity.copy(
                paymentFilterEntity = entity.paymentFilterEntity.copy(hasMorePages = false)
            )
        }
    }

    // ======================= USER INTENTS ========================

    @VisibleForTesting
    fun onReload() {
        // The order matters here: loading is shown, the old fetch is cancelled, a fresh Job is
        // created, then the items are cleared and the filter is reset to its first page before
        // fetching.
        setLoading()
        paymentsJob.cancel()
        paymentsJob = Job(scope.coroutineContext[Job])
        entity = entity.copy(
            paymentListElementEntity = listOf(),
            paymentFilterEntity = entity.paymentFilterEntity.resetToFirstPage()
        )
        getPayments()
    }

    @VisibleForTesting
    fun onFilterCleared() {
        // Clearing installs the empty filter and reloads from the first page through updateFilter.
        updateFilter(PaymentFilterEntity.getEmptyInstance())
    }

    @VisibleForTesting
    fun onFilterSelected(filter: PaymentFilterEntity) {
        if (!entity.paymentFilterEntity.isSameDateRange(filter)) {
            updateFilter(filter)
        } else {
            // Re-selecting the same filter clears it
            onFilterCleared()
        }
    }

    @VisibleForTesting
    fun onCustomDateSelected(startDate: Long?, endDate: Long?) {
        // With no active filter, both dates build a new filter. With one active, only one date is
        // applied and startDate wins. For example, startDate = 5 and endDate = 9 update only the
        // start. Passing two nulls against an active filter throws.
        val newFilter = if (entity.paymentFilterEntity.isEmpty()) {
            PaymentFilterEntity.getInstance(startDate, endDate)
        } else {
            if (startDate != null) {
                entity.paymentFilterEntity.updateStartDate(startDate)
            } else if (endDate != null) {
                entity.paymentFilterEntity.updateEndDate(endDate)
            } else {
                throw IllegalArgumentException("Both dates should not be null!")
            }
        }
        // Routed through onFilterSelected, so choosing a custom range equal to the current one
        // clears the filter.
        onFilterSelected(newFilter)
    }

    @VisibleForTesting
    fun onRequestMoreData() {
        // Page 0 becomes 1, and handlePagination then appends the results. Neither loading is
        // shown nor the running job cancelled, so the current state stays on screen until the page
        // arrives.
        entity = entity.copy(
            paymentFilterEntity = entity.paymentFilterEntity.copy(pageNumber = entity.paymentFilterEntity.pageNumber + 1)
        )
        getPayments()
    }

    @VisibleForTesting
    fun onItemClicked(entity: PaymentListElementEntity) {
        // The parameter shadows the entity field; only the clicked item is mapped and sent as a
        // navigation event.
        setEvent(NavigationEvent.NavigateToPaymentDetails(entity.toUi()))
    }

    private fun updateFilter(filter: PaymentFilterEntity) {
        // The filter is stored first, because onReload resets its page and fetches with it.
        entity = entity.copy(paymentFilterEntity = filter)
        onReload()
    }

    /**
     * Initializing carries the init callback, the three list states carry the mapped UI, and
     * AppUpdateRequired carries no data.
     */
    interface PaymentListState {
        class Initializing(val init: () -> Unit) : PaymentListState
        class LoadingRemoteData(val paymentList: PaymentListUi) : PaymentListState
        class Error(val ui: PaymentListUi) : PaymentListState
        class Success(val paymentList: PaymentListUi) : PaymentListState
        object AppUpdateRequired : PaymentListState
    }

    interface PaymentListEvent {
        interface NavigationEvent : PaymentListEvent {

            class NavigateToPaymentDetails(
                val paymentList: PaymentListItemUi
            ) : NavigationEvent
        }
    }
}
