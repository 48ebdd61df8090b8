/*
 * Holds the themes trading filter selection in a state flow and exposes the category list with
 * selection flags that follow it. Categories are fetched again for each app locale, and each new
 * filter or category emission rebuilds the list and wraps it as a UiState. Risk, term and reset
 * replace parts of the filter through update, while category toggling edits the current set by id.
 */
package com.mivetix.android.framework.themesTrading.filters.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.themesTrading.filters.domain.ThemesTradingFiltersUseCases
import com.mivetix.android.framework.themesTrading.filters.domain.model.ThemesTradingCategoryEntity
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemeTradingRiskItem
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemeTradingTermItem
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemesTradingCategoryItem
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemesTradingFiltersItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

class ThemesTradingFiltersViewModel(
    private val filtersUseCases: ThemesTradingFiltersUseCases,
    private val deviceUseCases: DeviceUseCases,
) : ViewModel() {
    /**
     * Starts from the default item: all risks, all terms and no selected categories.
     */
    private val _filters: MutableStateFlow<ThemesTradingFiltersItem> = MutableStateFlow(value = ThemesTradingFiltersItem())
    val filters: StateFlow<ThemesTradingFiltersItem> = _filters

    /**
     * combine emits only once both flows have produced a value, so nothing is shown before
     * categories arrive; later filter changes re-emit with the latest category result.
     */
    val uiState: Flow<UiState<List<ThemesTradingCategoryItem>>> =
        combine(_filters, getCategories()) { filtersItem, categoriesResult ->
            val selectedIds = filtersItem.selectedCategories.map { it.id }
            // mapCatching turns an exception from fromEntity, such as a color string
            // Color.parseColor cannot read, into a failed result instead of a crash.
            categoriesResult.mapCatching { entities ->
                entities.map { ThemesTradingCategoryItem.fromEntity(entity = it, isSelected = selectedIds.contains(element = it.id)) }
            }
        }.asUiStateResult()

    fun setRisk(risk: ThemeTradingRiskItem) {
        _filters.update { it.copy(risk = risk) }
    }

    fun setTerm(term: ThemeTradingTermItem) {
        _filters.update { it.copy(term = term) }
    }

    /**
     * A category whose id is already selected is removed; otherwise the passed item is added. With
     * {a} selected, toggling a gives {} and toggling b gives {a, b}.
     */
    fun toggleCategory(category: ThemesTradingCategoryItem) {
        val currentSelected = _filters.value.selectedCategories.toMutableList()
        val index = currentSelected.indexOfFirst { it.id == category.id }
        if (index >= 0) {
            currentSelected.removeAt(index = index)
        } else {
            currentSelected.add(element = category)
        }
        _filters.update { it.copy(selectedCategories = currentSelected.toSet()) }
    }

    fun resetFilters() {
        _filters.update { ThemesTradingFiltersItem() }
    }

    /**
     * transformLatest drops the category flow of an earlier locale when a new one arrives, so only
     * results for the current language are emitted; only the language part of the locale is
     * passed.
     */
    private fun getCategories(): Flow<Result<List<ThemesTradingCategoryEntity>>> =
        deviceUseCases.getAppLocale().transformLatest { locale ->
            emitAll(filtersUseCases.getCategories(locale = locale.language))
        }
}
