/*
 * Suspends until the swipe-to-dismiss state has been reset to its default position.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.material.DismissState

private suspend fun resetDismissState(dismissState: DismissState) {
    dismissState.reset()
}
