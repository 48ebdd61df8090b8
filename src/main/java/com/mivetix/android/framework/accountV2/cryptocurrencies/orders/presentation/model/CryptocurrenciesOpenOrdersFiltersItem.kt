package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model

import android.util.Log
import androidx.compose.runtime.Stable
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model.CryptocurrenciesOrderStatusEntity

/**
 * Presentation class that holds the selection of the open orders filters.
 *
 * @property status Map<OrderStatus, Boolean>
 */
class CryptocurrenciesOpenOrdersFiltersItem(status: Map<OrderStatus, Boolean> = defaultStatus) {
    private companion object {
        /**
         * A getter, so each read builds a fresh map with every status selected. The reset in
         * setStatus copies from it.
         */
        private val defaultStatus: Map<OrderStatus, Boolean>
            get() =
                OrderStatus.entries
                    .associateWith {
                        true
                    }
    }

    @Stable
    internal val _status: MutableMap<OrderStatus, Boolean> = status.toMutableMap()
    /**
     * Same map object as _status, so changes made by setStatus show here. The key set grows only
     * through setStatus.
     */
    val status: Map<OrderStatus, Boolean> = _status

    val allFilters: List<OrderStatus>
        get() = OrderStatus.entries

    val showFilters: Boolean
        get() = status.isNotEmpty()

    /**
     * True if at least one filter is deselected.
     */
    val areSet: Boolean
        get() = status.any { !it.value }

    val activeFilters: List<OrderStatus>
        get() = status.filterValues { it }.keys.toList()

    /**
     * True if all filters are selected.
     */
    val areAllSelected: Boolean
        get() =
            status.size == OrderStatus.entries.size &&
                status.all { it.value }

    /**
     * Change the selection status by inverting the choice to the opposite.
     * When no filter remains selected, all filters are selected again.
     *
     * @param newStatus OrderStatus
     */
    fun setStatus(newStatus: OrderStatus) {
        // A status missing from the map counts as unselected, so the first toggle selects it.
        // Example: starting from {OPEN=true}, toggling EXECUTED gives EXECUTED=true.
        _status[newStatus] = status[newStatus] != true

        // Deselecting the last selected status selects every status again, so activeFilters is
        // never left empty after a toggle. This also adds any status that was missing.
        if (status.none { it.value }) {
            defaultStatus.forEach {
                _status[it.key] = it.value
            }
        }
    }

    enum class OrderStatus(
        val labelRes: Int,
    ) {
        OPEN(R.string.sq_order_status_open),
        EXECUTED(R.string.sq_order_status_executed),
        REJECTED(R.string.sq_order_status_rejected),
        DELETED(R.string.sq_order_status_deleted),
        ;

        companion object {
            /**
             * Maps the entity to the status with the same name, or null when there is none.
             */
            fun fromEntity(entity: CryptocurrenciesOrderStatusEntity?): OrderStatus? {
                val name = entity?.name ?: ""
                // Match by name alone, so a constant renamed on either side stops mapping and
                // returns null.
                val status = values().firstOrNull { it.name == name }
                if (status == null) {
                    Log.d("AnyExtensions", "No enum constant ${OrderStatus::class.simpleName}.$name")
                }
                return status
            }
        }
    }
}
