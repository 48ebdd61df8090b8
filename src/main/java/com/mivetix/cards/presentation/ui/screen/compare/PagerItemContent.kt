/*
 * Draws one pager page as a card front image inside a column with a 1.8 aspect ratio. The column's
 * opacity depends on how far the page is from the pager's live scroll position. Pager state is
 * read inside graphicsLayer, so scrolling updates alpha in the layer block without recomposing
 * this content.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.ui.component.CardFront

internal class PagerItemContent(
    private val modifier: Modifier,
    private val pagerState: PagerState,
    private val cards: List<CardDeliveryInfoItem>
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, index: Int) {
        // Distance is currentPage minus index plus the offset fraction, taken as an absolute value
        // and clamped to 0..1. For example, with current page 2 and offset 0.25, page 2 has
        // distance 0.25 and alpha 0.875, while page 3 has distance 0.75 and alpha 0.625. Any page
        // one or more away gets 0.5.
        Column(
            modifier = modifier
                .graphicsLayer {
                    // Pages fade towards half opacity as they move away from the current page.
                    alpha = lerp(
                        start = 0.5f,
                        stop = 1f,
                        fraction = 1f - Math.abs(
                            pagerState.currentPage - index + pagerState.currentPageOffsetFraction
                        ).coerceIn(0f, 1f)
                    )
                }
                .aspectRatio(1.8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // index must be a valid position in cards, or the lookup throws. The image is inset 44
            // dp from the start edge.
            CardFront(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 44.dp),
                imageRes = cards[index].cardImageRes
            )
        }
    }
}
