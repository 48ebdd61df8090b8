/*
 * Turns the default components list into its UI model and holds the latest value.
 */
package com.mivetix.android.framework.market.components.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.market.components.domain.ComponentsUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Eager sharing starts collecting in viewModelScope when the view model is built, and it keeps
 * collecting until the view model is cleared.
 */
class ComponentsViewModel(
    componentsUseCases: ComponentsUseCases,
) : ViewModel() {

    /** Null until the regulatory authority is known. */
    val defaultList: StateFlow<QuotesListTypeItem?> = componentsUseCases.getDefaultList()
        .map { QuotesListTypeItem.fromEntity(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
