package com.mivetix.android.framework.quotesV2.list.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.FilterEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.FilterSettingsEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Compute existing currencies and their current selection status
 * inside the given [regulatoryAuthority] and [listType].
 *
 * Failures are emitted as a failed [Result] instead of being thrown.
 *
 * @param regulatoryAuthority the regulatory authority to process.
 * @param listType            the list type to process.
 * @param useCases            the use cases giving access to the quotes list repository.
 */
public suspend fun FlowCollector<Result<FilterSettingsEntity>>.emitFilterSettings(
    regulatoryAuthority: RegulatoryAuthorityEntity,
    listType: QuotesListTypeEntity,
    useCases: QuotesListUseCases
) {
    // Emits only after both sources have emitted once, then recomputes on each new value from
    // either side.
    val flow = combine(
        useCases.quotesListRepository.getFilterValue(),
        useCases.quotesListRepository.getQuotes(listType, regulatoryAuthority)
    ) { selectedCurrency, quotesResult: Result<List<QuoteEntity>> ->
        runCatching {
            // A failed quotes result is rethrown here so it reaches the collector as a failed
            // Result.
            val quotes = quotesResult.getOrThrow()

            // For example, quotes in USD, CHF, USD give [CHF, USD].
            val currencies = quotes
                .map { it.currency }
                .distinct()
                .sorted()

            val filters = currencies.map { currency ->
                FilterEntity(
                    isChecked = currency == selectedCurrency,
                    value = currency
                )
            }

            val isFiltersEnabled = filters.isNotEmpty()
            // All is selected when no filter is stored or the stored currency matches none listed,
            // e.g. EUR stored while only CHF and USD are quoted.
            val isAllSelected = selectedCurrency == null ||
                !filters.any { filterEntity -> filterEntity.isChecked }
            // Clear is shown only when there are at least two distinct currencies.
            val isClearVisible = currencies.size >= 2

            FilterSettingsEntity(
                filters = filters,
                includeFilterForAll = isClearVisible,
                isFilterForAllChecked = isAllSelected,
                showFilters = isFiltersEnabled
            )
        }
    }
    emitAll(flow)
}
