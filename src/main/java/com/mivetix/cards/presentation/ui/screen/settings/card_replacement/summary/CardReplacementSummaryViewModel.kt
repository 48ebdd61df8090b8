/*
 * Loads the delivery details for the card tag and sends the replacement request. Delivery info is
 * kept as a Resource state for rendering, and a failure also fires a one-shot Event so the screen
 * can report it once. The replacement request has no state of its own: it publishes either a
 * success event with the new card id or an error event.
 */
package com.mivetix.cards.presentation.ui.screen.settings.card_replacement.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.card_replacement.CardReplacementRequest
import com.mivetix.cards.domain.usecase.account.GetDeliveryInfoUseCase
import com.mivetix.cards.domain.usecase.card.replacement.RequestCardReplacementUseCase
import com.mivetix.cards.presentation.model.card_replacement.CardReplacementReasonItem
import com.mivetix.cards.presentation.model.delivery_Info.DeliveryInfoItem
import com.mivetix.cards.presentation.model.delivery_Info.toUi
import com.mivetix.cards.presentation.util.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Replacement summary: loads where the new card goes, then sends the replacement request.
 */
class CardReplacementSummaryViewModel(
    private val getDeliveryInfoUseCase: GetDeliveryInfoUseCase,
    private val requestCardReplacementUseCase: RequestCardReplacementUseCase,
) : ViewModel() {

    /**
     * Starts as Loading, so the screen shows progress before getDeliveryInfoClient is first
     * called.
     */
    private val _content = MutableStateFlow<Resource<DeliveryInfoItem>>(Resource.Loading())
    val content: StateFlow<Resource<DeliveryInfoItem>> = _content

    private val _contentErrorEvent = MutableStateFlow<Event<CardExceptions>?>(null)
    val contentErrorEvent: StateFlow<Event<CardExceptions>?> = _contentErrorEvent

    private val _replacementErrorEvent = MutableStateFlow<Event<CardExceptions>?>(null)
    val replacementErrorEvent: StateFlow<Event<CardExceptions>?> = _replacementErrorEvent

    /**
     * Carries the id of the new card.
     */
    private val _replacementSuccessEvent = MutableStateFlow<Event<Long>?>(null)
    val replacementSuccessEvent: StateFlow<Event<Long>?> = _replacementSuccessEvent

    fun getDeliveryInfoClient(cardTag: CardTag) {
        viewModelScope.launch {
            // Each call resets the content to Loading, so a retry shows progress again.
            _content.value = Resource.Loading()
            getDeliveryInfoUseCase.execute(cardTag)
                .onSuccess { _content.value = Resource.Success(it.toUi()) }
                .onFailure {
                    // The failure is cast to CardExceptions, and the same error then feeds both
                    // the state and the event.
                    val error = it as CardExceptions
                    _content.value = Resource.Error(error)
                    // The state keeps the screen in its error layout, while the Event lets a
                    // message be shown once even though the StateFlow keeps replaying it.
                    _contentErrorEvent.value = Event(error)
                }
        }
    }

    /**
     * No Loading is published for this request; only its outcome reaches the screen, through one
     * of the two events.
     */
    fun requestCardReplacement(cardId: String, reason: CardReplacementReasonItem) {
        viewModelScope.launch {
            // Only reason.type from the selected reason goes into the request.
            requestCardReplacementUseCase.execute(cardId, CardReplacementRequest(reason.type))
                .onSuccess { _replacementSuccessEvent.value = Event(it.newCardId) }
                .onFailure { _replacementErrorEvent.value = Event(it as CardExceptions) }
        }
    }
}
