/*
 * Loads the user's cards, debit card offers and the secured details of one card, and publishes
 * each as a StateFlow of Resource for the UI. getAllCards collects a flow from its use case, drops
 * cards of unknown type or status and rebuilds the per-card detail state map when new card ids
 * appear. A toggle goes through getCardDetailsInfo, then startCardDetailsTimer, then
 * clearCardDetailsInfoState, so a card moves from HIDDEN to LOADING to SHOWN and back to HIDDEN.
 * The id-to-state map, the single details slot and the timer job are shared by these methods.
 */
package com.mivetix.cards.presentation.ui.screen.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.usecase.card.GetAllCardUseCase
import com.mivetix.cards.domain.usecase.card.GetCardSecuredInfoUseCase
import com.mivetix.cards.domain.usecase.card.GetCardsOfferUseCase
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.model.toUi
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.card.toUi
import com.mivetix.cards.presentation.model.card_Info.CardInfoItem
import com.mivetix.cards.presentation.model.card_Info.toUi
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card.CardDetailsState
import com.mivetix.cards.presentation.util.Event
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CardCarouselViewModel(
    private val getAllCardsUseCase: GetAllCardUseCase,
    private val getCardsOfferUseCase: GetCardsOfferUseCase,
    private val getCardSecuredInfoUseCase: GetCardSecuredInfoUseCase
) : ViewModel() {


    /**
     * Starts as Loading so the UI shows progress before getAllCards has run.
     */
    private val _cardsDataUI = MutableStateFlow<Resource<List<CardItem>>>(Resource.Loading())
    val cardsDataUI: StateFlow<Resource<List<CardItem>>> = _cardsDataUI


    private val _cardsOfferDataUI =
        MutableStateFlow<Resource<List<CardDeliveryInfoItem>>>(Resource.Loading())
    val cardsOfferDataUI: StateFlow<Resource<List<CardDeliveryInfoItem>>> = _cardsOfferDataUI

    /**
     * Null means no details are on screen; it is reset when a fetch fails or when the shown card
     * is hidden again.
     */
    private val _cardDetailsDataUI = MutableStateFlow<Resource<CardInfoItem>?>(null)
    val cardDetailsDataUI: StateFlow<Resource<CardInfoItem>?> = _cardDetailsDataUI

    private val _cardDetailsRequestErrorEvent = MutableStateFlow<Event<CardExceptions>?>(null)
    val cardDetailsRequestErrorEvent: StateFlow<Event<CardExceptions>?> =
        _cardDetailsRequestErrorEvent

    /**
     * Every change stores a fresh copy instead of mutating the map in place. StateFlow only emits
     * a value that is not equal to the current one, and an in-place edit would leave the stored
     * value equal.
     */
    private val _cardsDetailsButtonsInfo =
        MutableStateFlow<MutableMap<Long, CardDetailsState>>(mutableMapOf())

    val cardsDetailsButtonsInfo: StateFlow<MutableMap<Long, CardDetailsState>> =
        _cardsDetailsButtonsInfo


    /**
     * Cancelling this job also hides its card, because the catch block in startCardDetailsTimer
     * clears the state.
     */
    private var cardDetailsTimer: Job? = null

    private var loadCardsJob: Job? = null
    private var loadCardsOffersJob: Job? = null


    companion object {
        /**
         * Milliseconds, so details stay visible for 15 seconds.
         */
        private const val SHOW_CARD_DETAIL_MAX_TIME = 15000L
    }


    //Load cards data
    fun getAllCards() {
        // Cancels any earlier collection so two flows never write the card list at the same time.
        loadCardsJob?.cancel()
        loadCardsJob = viewModelScope.launch {
            getAllCardsUseCase.execute().flowOn(Dispatchers.Default).collect { result ->

                val cardsUiData = result.data
                    ?.filter { it.type != CardType.UNKNOWN && it.status != CardStatus.UNKNOWN }
                    ?.map { card -> card.toUi() }


                // Loading keeps any partial data. The cast in the Error branch only succeeds if
                // the use case reports a CardExceptions.
                _cardsDataUI.value = when (result) {
                    is Resource.Loading -> Resource.Loading(cardsUiData)
                    is Resource.Success -> Resource.Success(cardsUiData.orEmpty())
                    is Resource.Error -> Resource.Error(result.exception as CardExceptions)
                }

                // The map is rebuilt only when an unseen id arrives. For a map {1, 2} and cards
                // [1, 2, 3], all three become HIDDEN and any SHOWN state is dropped. A list that
                // only shrinks keeps the map as it is.
                if (cardsUiData != null && cardsUiData.any {
                        it.id !in _cardsDetailsButtonsInfo.value.keys
                    }) {
                    _cardsDetailsButtonsInfo.value =
                        cardsUiData.associate { it.id to CardDetailsState.HIDDEN }
                            .toMutableMap()
                }
            }
        }
    }


    fun getAllAvailableCardsOffer() {
        loadCardsOffersJob?.cancel()
        loadCardsOffersJob = viewModelScope.launch {
            // Set inside the job, so a cancelled reload cannot overwrite a newer Loading value.
            _cardsOfferDataUI.value = Resource.Loading()
            getCardsOfferUseCase.execute()
                .fold(
                    onFailure = {
                        Resource.Error<List<CardDeliveryInfoItem>>(it as CardExceptions)
                    },
                    onSuccess = {
                        Resource.Success<List<CardDeliveryInfoItem>>(
                            it.filter {
                                //keep only debit cards and drop duplicates with the same tag
                                it.type == CardType.DEBIT
                            }.distinctBy { it.tag }
                                .mapNotNull {
                                    // Offers whose toUi returns null are dropped. Of two debit
                                    // offers with the same tag, distinctBy keeps only the first.
                                    it.toUi()
                                }
                        )
                    }
                )
                .also {
                    _cardsOfferDataUI.value = it
                }
        }
    }


    fun toggleCardDetailsInfo(cardId: Long) {
        viewModelScope.launch {
            // Both flags are read before the timer is cancelled, because the cancellation changes
            // the map.
            val anyShown = _cardsDetailsButtonsInfo.value.any { it.value == CardDetailsState.SHOWN }
            val isHidden = _cardsDetailsButtonsInfo.value[cardId] == CardDetailsState.HIDDEN

            // Cancelling the timer hides the card that is shown. If the user toggles that same
            // card, it is hidden and isHidden stays false, so nothing is fetched again.
            if (anyShown) {
                //If card deteils already shown, remove it instead of show another one

                //stop timer while opening another card
                cardDetailsTimer?.cancel()
            }

            // Cards that are LOADING, SHOWN or missing from the map are never fetched.
            if (isHidden) {
                //fetch card detail info if not already loaded
                getCardDetailsInfo(cardId)
            }
        }
    }


    private fun getCardDetailsInfo(cardId: Long) {
        viewModelScope.launch {
            _cardDetailsDataUI.value = Resource.Loading()
            _cardsDetailsButtonsInfo.update { curr ->
                curr.toMutableMap().apply {
                    this[cardId] = CardDetailsState.LOADING
                }
            }
            getCardSecuredInfoUseCase.execute(cardId)
                .onSuccess { cardDetails ->
                    _cardDetailsDataUI.value = Resource.Success(cardDetails.toUi())
                    // The timer is keyed by the id in the response, not by the requested cardId.
                    startCardDetailsTimer(cardDetails.cardId)
                }
                .onFailure {
                    // On failure the details slot is emptied, an error event is emitted and the
                    // card goes back to HIDDEN.
                    _cardDetailsDataUI.value = null
                    _cardDetailsRequestErrorEvent.value = Event(it as CardExceptions)
                    clearCardDetailsInfoState(cardId)
                }
        }
    }


    private fun startCardDetailsTimer(cardId: Long) {

        //nothing to do if the details are already shown
        if (_cardsDetailsButtonsInfo.value[cardId] == CardDetailsState.SHOWN){
            // Stops a second success for the same card from restarting its 15-second window.
            return
        }


        _cardsDetailsButtonsInfo.update { curr ->
            curr.toMutableMap().apply {
                this[cardId] = CardDetailsState.SHOWN
            }
        }

       //make the previous timer useless
        cardDetailsTimer?.cancel()

        // The card is hidden both when the delay runs out and when the job is cancelled.
        cardDetailsTimer = viewModelScope.launch {
            try {
                delay(SHOW_CARD_DETAIL_MAX_TIME)
            } catch (_: CancellationException) {
                clearCardDetailsInfoState(cardId)
                return@launch
            }
            clearCardDetailsInfoState(cardId)
        }
    }


    private fun clearCardDetailsInfoState(cardId: Long) {
        _cardsDetailsButtonsInfo.update { curr ->
            curr.toMutableMap().apply {
                this[cardId] = CardDetailsState.HIDDEN
            }
        }

        // The details slot is cleared only if it holds this card, so hiding an old card cannot
        // wipe the details of a newer one.
        _cardDetailsDataUI.value?.data?.let {
            if (it.cardId == cardId) {
                _cardDetailsDataUI.value = null
            }
        }
    }


}
