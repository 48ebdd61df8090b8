/*
 * Animates the details list to a fixed item index, launching on the held scope because the scroll
 * suspends and invoke does not.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToItemAction(
    private val coroutineScope: CoroutineScope,
    private val detailsListState: LazyListState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            detailsListState.animateScrollToItem(index)
        }
    }
}
