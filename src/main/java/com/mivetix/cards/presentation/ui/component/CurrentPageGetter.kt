/*
 * Wraps a PagerState as a function returning its current page, fit for use as a snapshotFlow
 * block.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.foundation.pager.PagerState

internal class CurrentPageGetter(
    private val pagerState: PagerState,
) : () -> Int {
    override fun invoke() = pagerState.currentPage
}
