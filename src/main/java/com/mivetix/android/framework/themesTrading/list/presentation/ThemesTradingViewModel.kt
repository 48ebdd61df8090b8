/*
 * Builds the theme list screen's state from three inputs: the loaded themes, the current filters
 * and the stored sorting method. Themes reload on each refresh signal and on each app-locale
 * change, and transformLatest drops an older load when a newer trigger arrives. combine re-runs
 * filtering and sorting whenever any input emits. The result is shared as a StateFlow that starts
 * as Loading.
 */
package com.mivetix.android.framework.themesTrading.list.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.themesTrading.filters.presentation.model.ThemesTradingFiltersItem
import com.mivetix.android.framework.themesTrading.list.domain.ThemesTradingUseCases
import com.mivetix.android.framework.themesTrading.list.presentation.model.SortingMethodItem
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The themes of the app's language, filtered and sorted in memory, so changing a filter or the
 * order does not load them again.
 */
class ThemesTradingViewModel(
    private val themesTradingUseCases: ThemesTradingUseCases,
    private val deviceUseCases: DeviceUseCases,
) : ViewModel() {

    /**
     * Drives reloads of the theme list; refreshThemesTrading signals it.
     */
    private val themesTradingRefresh = RefreshableFlow()
    /**
     * Filters live only in this view model, starting from the ThemesTradingFiltersItem defaults,
     * and are not persisted, unlike the sorting method.
     */
    private val filters = MutableStateFlow(ThemesTradingFiltersItem())

    /**
     * Exposed for the sort picker. uiState reads the sorting flow separately, as entities.
     */
    val sortingMethod: Flow<SortingMethodItem> =
        themesTradingUseCases.getSortingMethod().map { SortingMethodItem.fromEntity(it) }

    /**
     * The transformLatest calls are nested. A new refresh restarts the locale subscription, and a
     * new locale cancels the load still running for the old language.
     */
    private val themesTrading = themesTradingRefresh.transformLatest {
        emitAll(
            deviceUseCases.getAppLocale().transformLatest { locale ->
                emitAll(themesTradingUseCases.getThemesTrading(locale.language))
            }
        )
    }

    /**
     * A failed load stays a failure through mapCatching, and an exception thrown while filtering
     * or mapping becomes a failure too. combine emits only after all three flows have emitted at
     * least once.
     */
    val uiState: StateFlow<UiState<List<ThemeTradingItem>>> =
        combine(themesTrading, filters, themesTradingUseCases.getSortingMethod()) { result, filtersItem, sortingMethod ->
            result.mapCatching { themes ->
                themesTradingUseCases.filterAndSort(themes, filtersItem.toEntity(), sortingMethod)
                    .map { ThemeTradingItem.fromEntity(it) }
            }
        }
            .asUiStateResult()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), UiState.Loading)

    /**
     * Replaces the whole filter set. A value equal to the current one, by its equals, triggers no
     * re-filter, because StateFlow ignores it.
     */
    fun setFilters(filters: ThemesTradingFiltersItem) {
        this.filters.value = filters
    }

    /**
     * The list reorders only once the sorting data source emits the new value back through
     * getSortingMethod.
     */
    fun setSortingMethod(sortingMethod: SortingMethodItem) {
        themesTradingUseCases.setSortingMethod(sortingMethod.toEntity())
    }

    fun refreshThemesTrading() {
        themesTradingRefresh.refresh()
    }

    private companion object {
        /**
         * Keeps the upstream running for 5 s after the last subscriber leaves, so a quick
         * configuration change does not restart the load.
         */
        const val STOP_TIMEOUT_MS = 5_000L
    }
}
