package com.mivetix.cards.presentation.ui.component

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

/**
 * Calls onPageSelected with the initial page, then on every change, until the coroutine is
 * cancelled.
 */
private suspend fun observeCurrentPage(
    pagerState: PagerState,
    onPageSelected: (Int) -> Unit,
) {
    snapshotFlow(CurrentPageGetter(pagerState))
        .collect {
            onPageSelected(it)
        }
}
