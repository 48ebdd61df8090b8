package com.mivetix.cards.presentation.ui.component

import androidx.compose.runtime.Composable
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.helper.CardAssetHelper

/**
 * Front face of the carousel card shown for [page]; falls back to the unknown card image
 * when the page has no card.
 */
internal class CarouselCardFrontContent(
    private val cards: List<CardItem>,
    private val page: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // getOrNull keeps a page past the end, or an empty list, from throwing: the unknown card
        // image shows and the other fields pass null.
        CardFront(
            imageRes = cards.getOrNull(page)?.imageRes ?: CardAssetHelper.retrieveCardImage(CardTag.UNKNOWN),
            status = cards.getOrNull(page)?.status,
            limitedPan = cards.getOrNull(page)?.limitedPan,
            hasPendingReplacementCardOperation = cards.getOrNull(page)?.hasPendingReplacementCardOperation,
        )
    }
}
