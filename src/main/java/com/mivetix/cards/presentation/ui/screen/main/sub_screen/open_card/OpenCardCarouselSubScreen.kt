/*
 * Builds the body shown for an open card in the carousel as a top-aligned column of sections. Each
 * section is chosen from flags on the CardItem: a buying-power banner, wallet button, amount
 * block, action buttons, replacement banners and a transaction overview. Every child callback is
 * wrapped in a CardCarouselActionDataUi and passed to the single onAction lambda, so the caller
 * handles all intents from this screen in one place. Only the transaction-details path fills
 * cardTransactionInfo.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionDataUi
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionUi
import com.mivetix.cards.presentation.ui.view.CombinedPreviewsWithBackground
import com.mivetix.cards.presentation.ui.view.SQBanner
import com.mivetix.cards.presentation.ui.view.SQBannerType

/**
 * Keeps no state of its own. cardDetailsState is nullable and is passed unchanged to
 * CardActionButtonSubScreen, and everything else shown is derived from card on each recomposition.
 */
@Composable
fun OpenCardCarouselSubScreen(
    modifier: Modifier = Modifier,
    card: CardItem,
    cardDetailsState: CardDetailsState?,
    onAction: (CardCarouselActionDataUi) -> Unit,
) {
    // Sections stack from the top in the order written, so reordering the blocks below changes the
    // visible order directly.
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Buying power is negative banner
        if (card.isBillable && card.isBuyingPowerNegative) {
            // This banner has no button, so it sends no action and only informs.
            SQBanner(
                icon = R.drawable.cards_ic_small_error,
                title = stringResource(R.string.cards_info_banner_buying_power_is_negative_title),
                subtitle = stringResource(R.string.cards_info_banner_buying_power_is_negative_subtitle),
                type = SQBannerType.ERROR,
            )
            // The spacer sits inside the condition, so no empty gap is left when the banner is
            // hidden.
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Wallets subscreen (debit only)
        if (card.isDebit && card.isLocked.not()) {
            // Shown only for debit cards that are not locked. Its bottom padding gives the 16dp
            // gap, so no separate spacer follows it.
            CardWalletButtonSubScreen(
                modifier = Modifier.padding(bottom = 16.dp),
                cardId = card.id,
                limitedPan = card.limitedPan
            )
        }
        if (card.isAmountDisplayed) {
            // Actions from the amount block are forwarded with only the action set, so no
            // transaction info goes with them.
            CardAmountSubScreen(
                card = card,
                onAction = { action -> onAction(CardCarouselActionDataUi(action)) }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Always rendered regardless of card flags. A null cardDetailsState is passed through
        // unchanged.
        CardActionButtonSubScreen(
            cardItem = card,
            state = cardDetailsState,
            onAction = { action -> onAction(CardCarouselActionDataUi(action)) }
        )
        if (card.hasCreatedReplacementCardRequest) {
            // Unlike the sections above, these banners put their spacer before the banner, which
            // keeps the gap under the always-present action buttons.
            Spacer(Modifier.height(16.dp))
            val title = stringResource(R.string.cards_info_banner_order_activating_title)
            val subtitle = stringResource(R.string.cards_info_banner_order_activating_subtitle)
            SQBanner(
                title = title,
                subtitle = subtitle,
                icon = R.drawable.cards_ic_mail,
                onButtonClick = { onAction(CardCarouselActionDataUi(CardCarouselActionUi.ACTIVATE_REPLACEMENT_CARD)) },
            )
        }

        // This check is separate from the one above, so both replacement banners can appear
        // together, each with its own leading 16dp spacer.
        if (card.hasPendingReplacementCardOperation) {
            Spacer(Modifier.height(16.dp))
            // Its button sends ACTIVATE_REPLACEMENT_CARD, the same action as the activation banner
            // above.
            SQBanner(
                title = stringResource(R.string.cards_info_banner_card_replacement_processing_title),
                subtitle = stringResource(R.string.cards_info_banner_card_replacement_processing_subtitle),
                icon = R.drawable.cards_icon_processing,
                onButtonClick = { onAction(CardCarouselActionDataUi(CardCarouselActionUi.ACTIVATE_REPLACEMENT_CARD)) },
            )
        }

        // A transaction click carries the tapped transaction as cardTransactionInfo. "See all"
        // sends only the list navigation action.
        CardTransactionOverviewSubScreen(
            modifier = Modifier.padding(16.dp),
            card = card,
            onTransactionDetails = { transaction ->
                onAction(
                    CardCarouselActionDataUi(
                        CardCarouselActionUi.NAV_CARD_TRANSACTION_DETAILS,
                        cardTransactionInfo = transaction
                    )
                )
            },
            onViewAllTransaction = {
                onAction(
                    CardCarouselActionDataUi(
                        CardCarouselActionUi.NAV_CARD_TRANSACTION_LIST
                    )
                )
            }
        )
    }
}

/**
 * Renders the screen with a fixed sample card and a no-op onAction. Because isBillable is false,
 * the negative-buying-power banner is always skipped in this preview.
 */
@CombinedPreviewsWithBackground
@Composable
fun OpenCardCarouselSubScreenPreview() {
    OpenCardCarouselSubScreen(
        card = CardItem(
            id = 654321L,
            tag = CardTag.SMART_DEBIT,
            type = CardType.CREDIT,
            portfolioId = "123456",
            displayName = "SQ Debit card",
            name = "MARQETA_SQ_DEBIT_MULTI",
            imageRes = R.drawable.cards_ic_gold_credit_card,
            limitedPan = "6532",
            masterCurrency = "CHF",
            expiration = "12/29",
            status = CardStatus.OPEN,
            paymentCardConfigurationId = 2,
            paymentCardTypeName = "",
            creationDate = "",
            limit = 2500,
            minLimit = 200,
            maxLimit = 30_000,
            isBillable = false,
            spentAmount = 134.0.toBigDecimal(),
            availableAmount = 2.0.toBigDecimal(),
            replacementCard = null,
            pendingOperations = null
        ),
        cardDetailsState = CardDetailsState.HIDDEN,
        onAction = { },
    )
}
