/*
 * Tracks wait-list state for the card comparison screen: a banner flag driven by the card's order
 * state, and the status of a join request. joinToWaitList first sets Loading, then Success hides
 * the banner while failure shows it with an Error. clearJoinWaitListRequestState resets the
 * request to null, its idle value, so an observer can treat null as nothing in progress.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.usecase.card.JoinCardWaitListUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CardCompareViewModel(
    private val joinCardWaitListUseCase: JoinCardWaitListUseCase
) : ViewModel() {

    private val _isJoinWaitListBannerDisplayed: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    val isJoinWaitListBannerDisplayed: StateFlow<Boolean> = _isJoinWaitListBannerDisplayed

    private val _joinWaitListRequest: MutableStateFlow<Resource<Unit>?> = MutableStateFlow(value = null)
    val joinWaitListRequest: StateFlow<Resource<Unit>?> = _joinWaitListRequest

    fun handleCardOrderState(cardOrderState: CardOrderState) {
        // The banner shows only for WAIT_LIST, and any other order state hides it.
        _isJoinWaitListBannerDisplayed.value = cardOrderState == CardOrderState.WAIT_LIST
    }

    fun joinToWaitList(tag: CardTag) {
        viewModelScope.launch {
            _joinWaitListRequest.value = Resource.Loading()
            joinCardWaitListUseCase.execute(tag)
                .onSuccess {
                    _joinWaitListRequest.value = Resource.Success(data = it)
                    _isJoinWaitListBannerDisplayed.value = false
                }
                .onFailure { e ->
                    _joinWaitListRequest.value = Resource.Error(e as CardExceptions)
                    // Failure shows the banner even if the order state had hidden it.
                    _isJoinWaitListBannerDisplayed.value = true
                }
        }
    }

    fun clearJoinWaitListRequestState() {
        _joinWaitListRequest.value = null
    }
}
