/*
 * Collects the carousel's state from the view model's flows in a lifecycle-aware way and drives
 * the UI from it. A loader shows until cards exist, then the carousel, and below it either the
 * selected card's sub-screen or the order sub-screen. selectedPage links the two halves: the
 * carousel writes page changes into it and the lower part reads the card at that index. Showing
 * details and refreshing cards stay in the view model. Every other action leaves through
 * onCardClicked with the card and offers filled in.
 */
package com.mivetix.cards.presentation.ui.screen.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.component.SQCarouselCardComponent
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionDataUi
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionUi
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.InfoCardCarouselSubScreen
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.order_card.OrderCardCarouselSubScreen
import com.mivetix.cards.presentation.ui.view.SQLoader
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType
import org.koin.androidx.compose.koinViewModel

/**
 * The user's cards as a carousel, with an order slot at the end. Below it, the selected card's
 * info and actions, or the card offers on the order slot. Cards and offers reload each time the
 * screen resumes. Actions that open a screen go to onCardClicked.
 */
@Composable
fun CardCarouselScreen(
    modifier: Modifier = Modifier,
    viewModel: CardCarouselViewModel = koinViewModel(),
    onCardClicked: (CardCarouselActionDataUi) -> Unit,
) {
    val context = LocalContext.current
    val cardsResource by viewModel.cardsDataUI.collectAsStateWithLifecycle()
    val offersResource by viewModel.cardsOfferDataUI.collectAsStateWithLifecycle()
    val cardDetails by viewModel.cardDetailsDataUI.collectAsStateWithLifecycle()
    val cardsDetailsStates by viewModel.cardsDetailsButtonsInfo.collectAsStateWithLifecycle()
    val cardDetailsError by viewModel.cardDetailsRequestErrorEvent.collectAsStateWithLifecycle()
    // rememberSaveable keeps the page across configuration changes and recreation, and the
    // carousel starts on it again via initialPage.
    var selectedPage by rememberSaveable { mutableIntStateOf(0) }

    // orEmpty treats missing data as an empty list, so a loading or failed state without data
    // renders as no cards and no offers.
    val cards = cardsResource.data.orEmpty()
    val offers = offersResource.data.orEmpty()

    // Runs on every ON_RESUME, including the first one, so returning from another screen reloads
    // both the cards and the offers.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.getAllCards()
        viewModel.getAllAvailableCardsOffer()
    }

    // Each failure is a new event object, so the same error shows again when it happens again.
    LaunchedEffect(cardDetailsError) {
        // The null check skips the initial value, before any failure has happened.
        if (cardDetailsError != null) {
            SQToast.showMessage(context, context.getString(R.string.cards_error_an_error_occurred_default), SQToastType.ERROR)
        }
    }

    // The loader replaces the screen only while no cards are known. A reload on resume with cards
    // already shown keeps the carousel instead of flashing the loader.
    if (cardsResource is Resource.Loading && cards.isEmpty()) {
        SQLoader(modifier = modifier.fillMaxSize())
        return
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Ordering a card is enabled only when offers is non-empty, and the order action carries
        // the offers list as delivery info.
        SQCarouselCardComponent(
            modifier = Modifier.fillMaxWidth(),
            cards = cards,
            isOrderNewCardEnabled = offers.isNotEmpty(),
            cardsDetailsInfo = cardsDetailsStates,
            cardSecuredInfo = cardDetails?.data,
            initialPage = selectedPage,
            onOrderCard = {
                onCardClicked(CardCarouselActionDataUi(CardCarouselActionUi.ORDER_NEW_CARD, cardsDeliveryInfo = offers))
            },
            onPageSelected = { selectedPage = it },
        )

        // An index past the last card gives null: selectedPage 2 with two cards is the order slot
        // at the end, which shows the offers.
        val card = cards.getOrNull(selectedPage)
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            if (card != null) {
                InfoCardCarouselSubScreen(
                    card = card,
                    state = cardsDetailsStates[card.id],
                ) { action ->
                    when (action.action) {
                        // SHOW_CARD_DETAILS and UPDATE_CARDS_INFO are handled by the view model
                        // and never reach onCardClicked. Any other action goes out with this
                        // screen's card and offers wherever the action left those null.
                        CardCarouselActionUi.SHOW_CARD_DETAILS -> viewModel.toggleCardDetailsInfo(card.id)
                        CardCarouselActionUi.UPDATE_CARDS_INFO -> viewModel.getAllCards()
                        else -> onCardClicked(action.copy(card = action.card ?: card, cardsDeliveryInfo = action.cardsDeliveryInfo ?: offers))
                    }
                }
            } else {
                // The callback receives the chosen card tag and forwards it together with the full
                // offers list.
                OrderCardCarouselSubScreen(uiState = offersResource) { action, cardTag ->
                    onCardClicked(
                        CardCarouselActionDataUi(
                            action = action,
                            cardsDeliveryInfo = offers,
                            cardTagSelectedForOrder = cardTag,
                        )
                    )
                }
            }
        }
    }
}
