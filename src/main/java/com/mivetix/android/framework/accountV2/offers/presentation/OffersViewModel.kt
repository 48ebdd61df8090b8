/*
 * Maps each list of offer entities from the use case to OfferItem rows, dropping gameType on the
 * way. The result is exposed as a StateFlow of UiState, built by asUiState in viewModelScope, so
 * its collection is tied to the ViewModel's scope.
 */
package com.mivetix.android.framework.accountV2.offers.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.accountV2.offers.domain.OffersUseCases
import com.mivetix.android.framework.accountV2.offers.presentation.model.OfferItem
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class OffersViewModel(
    offerUseCases: OffersUseCases
) : ViewModel() {

    val uiState: StateFlow<UiState<List<OfferItem>>> = offerUseCases.getOffers()
        .map { offers -> offers.map { OfferItem.fromEntity(it) } }
        .asUiState(viewModelScope)
}
