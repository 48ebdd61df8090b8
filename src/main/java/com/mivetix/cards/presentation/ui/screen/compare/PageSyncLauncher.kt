/*
 * Copies the pager's current page into a shared int state by collecting a snapshot flow in a
 * coroutine.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageSyncLauncher(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val currentPage: MutableIntState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Uses the stored scope, not the passed one, so invoke returns at once while collection
        // lasts until that scope is cancelled.
        coroutineScope.launch {
            // The snapshot flow emits only when the page actually changes.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                currentPage.intValue = page
            }
        }
    }
}
