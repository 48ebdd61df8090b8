/*
 * Works the same as resetDismissState: it suspends until the dismiss state returns to its default.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.material.DismissState

private suspend fun resetDismissStateCopy(dismissState: DismissState) {
    dismissState.reset()
}
