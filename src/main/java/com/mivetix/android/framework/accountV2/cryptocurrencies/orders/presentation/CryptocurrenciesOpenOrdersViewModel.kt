/*
 * Exposes the open cryptocurrency orders as a UI state flow filtered by order status, and deletes
 * single orders. Two streams are merged: each refresh emission reloads the orders from the use
 * case and caches them, and each filter change re-emits that cache, so changing filters never
 * triggers a network load. Both streams pass through the same status filter, which reads the
 * current filters when each list arrives.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.common.domain.model.DeleteOrderEntity
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.CryptocurrenciesOrdersUseCase
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrderItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrdersFiltersItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

class CryptocurrenciesOpenOrdersViewModel(
    cryptocurrenciesOrdersFilters: CryptocurrenciesOpenOrdersFiltersItem,
    private val cryptocurrenciesOrdersUseCase: CryptocurrenciesOrdersUseCase,
) : ViewModel() {

    /**
     * Seeded with the filters passed to the constructor. A StateFlow skips a new value that equals
     * the current one.
     */
    private val _filtersSettings = MutableStateFlow(cryptocurrenciesOrdersFilters)
    val filtersSettings: StateFlow<CryptocurrenciesOpenOrdersFiltersItem> =
        _filtersSettings

    /**
     * Holds the last loaded list. A failed load resets it to empty. A filter change before the
     * first load emits an empty list.
     */
    private var cachedOrders = emptyList<CryptocurrenciesOpenOrderItem>()

    private val openOrdersRefresh = RefreshableFlow()

    // A refresh reloads the orders; a filter change re-emits the cached ones.
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    val uiState: Flow<UiState<List<CryptocurrenciesOpenOrderItem>>> =
        flowOf(
            openOrdersRefresh.transformLatest {
                // transformLatest cancels a load still running when another refresh arrives.
                emitAll(
                    cryptocurrenciesOrdersUseCase.getOpenOrders()
                        .mapListResult { CryptocurrenciesOpenOrderItem.fromEntity(it) }
                        .onEach { result -> cachedOrders = result.getOrNull().orEmpty() },
                )
            },
            _filtersSettings.transformLatest { emitAll(flowOf(Result.success(cachedOrders))) },
        ).flattenMerge().mapResult { orders ->
            if (_filtersSettings.value.areSet) {
                // Keeps only orders whose filteringStatus is among the active filters. When no
                // filters are set, the whole list passes through.
                orders.filter { _filtersSettings.value.activeFilters.contains(it.filteringStatus) }
            } else {
                orders
            }
        }.asUiStateResult()

    fun refresh() = openOrdersRefresh.refresh()

    fun areFiltersSet(): Boolean = _filtersSettings.value.areSet

    fun changeFilterState(orderStatus: CryptocurrenciesOpenOrdersFiltersItem.OrderStatus) {
        _filtersSettings.update {
            it.setStatus(orderStatus)
            // The result of setStatus is not used. A new item is built from it.status, and that
            // new object is what the update emits.
            CryptocurrenciesOpenOrdersFiltersItem(it.status)
        }
    }

    fun deleteOrder(order: CryptocurrenciesOpenOrderItem?): LiveData<Resource<DeleteOrderEntity>> =
        createLiveData {
            // A null order or a null orderId gives an empty flow, so the LiveData receives no
            // value.
            order?.orderId?.let { orderId ->
                cryptocurrenciesOrdersUseCase.deleteOrder(orderId.toLong())
            } ?: emptyFlow()
        }
}
