/*
 * Holds the screen state of one offer, fixed by the id given at construction. uiState maps the
 * offer and its quote into presentation items and exposes them as a StateFlow tied to
 * viewModelScope. catchOffer returns a new LiveData per call, which catches the offer's prize with
 * the user's passphrase.
 */
package com.mivetix.android.framework.accountV2.offerDetails.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.accountV2.offerDetails.domain.OfferDetailsUseCases
import com.mivetix.android.framework.accountV2.offerDetails.domain.exception.OfferNotAvailableException
import com.mivetix.android.framework.accountV2.offerDetails.presentation.model.OfferDetailsItem
import com.mivetix.android.framework.accountV2.offerDetails.presentation.model.OfferDetailsWithQuoteItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class OfferDetailsViewModel(
    private val id: Long,
    private val offerDetailsUseCases: OfferDetailsUseCases,
) : ViewModel() {

    /**
     * Every entity emitted by getOfferDetails is converted by OfferDetailsWithQuoteItem.fromEntity
     * before asUiState wraps it.
     */
    val uiState: StateFlow<UiState<OfferDetailsWithQuoteItem>> =
        offerDetailsUseCases.getOfferDetails(id)
            .map { OfferDetailsWithQuoteItem.fromEntity(it) }
            .asUiState(viewModelScope)

    /**
     * An offer whose game has no prize cannot be caught.
     */
    fun catchOffer(offerDetails: OfferDetailsItem, passphrase: String): LiveData<Resource<Unit>> = createLiveData {
        // prizeId is null when the entity's game had no prize, as OfferDetailsItem.fromEntity sets
        // it.
        val prizeId = offerDetails.game.prizeId
        if (prizeId == null) {
            // Failing inside a flow, instead of throwing here, hands the error over the same way
            // as any other catch failure.
            flow { throw OfferNotAvailableException() }
        } else {
            // The view model's own id is sent, not an id taken from offerDetails.
            offerDetailsUseCases.catchOffer(id, prizeId, passphrase)
        }
    }
}
