/*
 * Computes a graphics-layer alpha for one pager page from its distance to the pager's fractional
 * position: fully opaque at distance 0, falling linearly to 0.5 at one page or more.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.absoluteValue

internal class CarouselPageAlpha(
    private val pagerState: PagerState,
    private val page: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Example: currentPage 2, page 3, fraction 0.4 gives |2 - 3 + 0.4| = 0.6, so the lerp
        // fraction is 0.4 and alpha 0.7.
        val pageOffset =
            (
                (pagerState.currentPage - page) +
                    pagerState.currentPageOffsetFraction
                ).absoluteValue
        graphicsLayer.alpha = lerp(
            start = 0.5f,
            stop = 1f,
            fraction = 1f - pageOffset.coerceIn(0f, 1f),
        )
    }
}
