/*
 * Draws the drag-enabled quote row as the swipe container's foreground. The row scope it receives
 * is not read.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class QuotesListSwipeContent(
    private val draggableItem: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(swipeToDismiss: RowScope) {
        draggableItem.invoke()
    }
}
