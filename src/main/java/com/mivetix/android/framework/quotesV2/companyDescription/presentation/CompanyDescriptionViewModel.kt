/*
 * Exposes a stock's company profile and its corporate calendar as two state flows for the UI. Each
 * flow maps domain entities to display items and results to UiState, and starts as Loading. The
 * two flows call the use cases separately, so the repository flow is collected once for each of
 * them.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.extensions.FLOW_STATE_EXPIRATION_MS
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.ui.model.CalendarEntryItem
import com.mivetix.android.framework.market.detail.ui.model.CompanyDescriptionItem
import com.mivetix.android.framework.quotesV2.companyDescription.domain.CompanyDescriptionUseCases
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The company profile and the corporate calendar of a stock.
 */
class CompanyDescriptionViewModel(
    stockKey: String,
    companyDescriptionUseCases: CompanyDescriptionUseCases,
) : ViewModel() {

    /**
     * WhileSubscribed keeps the upstream running for FLOW_STATE_EXPIRATION_MS after the last
     * collector leaves, so a short gap such as a configuration change resumes without reloading.
     * After that, a new collector first sees the last value, and then the use case flow restarts.
     */
    val companyDescription: StateFlow<UiState<CompanyDescriptionItem>> =
        companyDescriptionUseCases.getCompanyDescription(stockKey)
            .mapResult { CompanyDescriptionItem.fromEntity(it) }
            .asUiStateResult()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(FLOW_STATE_EXPIRATION_MS), UiState.Loading)

    /**
     * The entries arrive already sorted by the use case, and the item mapping keeps their order.
     */
    val corporateCalendar: StateFlow<UiState<List<CalendarEntryItem>>> =
        companyDescriptionUseCases.getCorporateCalendar(stockKey)
            .mapResult { entries -> entries.map { CalendarEntryItem.fromEntity(it) } }
            .asUiStateResult()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(FLOW_STATE_EXPIRATION_MS), UiState.Loading)
}
