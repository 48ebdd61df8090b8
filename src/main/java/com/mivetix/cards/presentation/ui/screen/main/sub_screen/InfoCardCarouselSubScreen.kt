/*
 * Renders the carousel content for one card by branching on its status: a processing banner, an
 * activation banner with a button, a lock view for failed activation or for operator and system
 * locks, or the full open-card view. Every clickable branch reports through the single onAction
 * callback as a CardCarouselActionDataUi.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionDataUi
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionUi
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card.CardDetailsState
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card.OpenCardCarouselSubScreen
import com.mivetix.cards.presentation.ui.screen.main.sub_screen.pending_card.LockCardCarouselSubScreen
import com.mivetix.cards.presentation.ui.view.SQBanner

@Composable
internal fun InfoCardCarouselSubScreen(
    card: CardItem,
    state: CardDetailsState?,
    onAction: (CardCarouselActionDataUi) -> Unit,
) {
    // Statuses not listed reach the empty else branch, so nothing is drawn for them; state is used
    // only by the open-card branch.
    when (card.status) {
        CardStatus.ON_CREATED,
        CardStatus.IN_PENDING,
        -> {
            SQBanner(
                icon = R.drawable.cards_icon_processing,
                title = stringResource(R.string.cards_info_banner_order_processing_title),
                subtitle = stringResource(R.string.cards_info_banner_order_processing_subtitle),
            )
        }

        // Keying remember on onAction keeps the same click lambda across recompositions until a
        // different onAction arrives.
        CardStatus.UNACTIVATED -> {
            SQBanner(
                icon = R.drawable.cards_ic_mail,
                title = stringResource(R.string.cards_info_banner_order_activating_title),
                subtitle = stringResource(R.string.cards_info_banner_order_activating_subtitle),
                onButtonClick = remember(onAction) {
                    { onAction(CardCarouselActionDataUi(CardCarouselActionUi.ACTIVATE_NEW_CARD)) }
                }
            )
        }

        // A failed activation reuses the lock layout, but its action asks for support about
        // activation rather than about a lock.
        CardStatus.FAIL_ACTIVATION -> {
            LockCardCarouselSubScreen(
                topMessage = R.string.cards_carousel_card_wait_to_be_activated_title,
                bottomMessage = R.string.cards_carousel_card_wait_to_be_activated_subtitle,
                onClicked = remember(onAction) {
                    { onAction(CardCarouselActionDataUi(CardCarouselActionUi.CONTACT_CUSTOMER_CARE_FOR_CARD_ACTIVATION)) }
                }
            )
        }

        // Operator and system locks share one message pair and one action; a lock set by the
        // client is shown as an open card instead.
        CardStatus.LOCK_BY_OPERATOR,
        CardStatus.LOCK_BY_SYSTEM,
        -> {
            LockCardCarouselSubScreen(
                topMessage = R.string.cards_carousel_card_locked_by_operator_title,
                bottomMessage = R.string.cards_carousel_card_locked_by_operator_subtitle,
                onClicked = remember(onAction) {
                    { onAction(CardCarouselActionDataUi(CardCarouselActionUi.CONTACT_CUSTOMER_CARE_FOR_CARD_LOCKED)) }
                }
            )
        }
        CardStatus.OPEN,
        CardStatus.LOCK_BY_CLIENT,
        -> {
            // Each action from the open-card view is copied with this card attached before
            // reaching onAction, so the caller learns which card it concerns.
            OpenCardCarouselSubScreen(
                card = card,
                cardDetailsState = state,
            ) { onAction(it.copy(card = card)) }
        }

        else -> {}
    }
}
