/*
 * Wraps a quote row for drag reordering in a lazy list. Invoking it calls the shared DraggableItem
 * composable in the captured item scope, passing the drag state, the row's position and the row
 * content.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.common.ui.DragDropState
import com.mivetix.android.framework.common.ui.DraggableItem

internal class QuotesListDraggableItem(
    private val scope: LazyItemScope,
    private val state: DragDropState,
    private val index: Int,
    private val quoteItem: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        scope.DraggableItem(state, index, content = quoteItem)
    }
}
