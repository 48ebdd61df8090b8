package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

/**
 * Row of a reorderable lazy list: while dragged it follows the finger above the other rows,
 * otherwise it animates to its place when the order changes. [index] counts the rows only.
 */
@Composable
fun LazyItemScope.DraggableItem(
    dragDropState: DragDropState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val draggingModifier = if (dragDropState.isDragging(index)) {
        Modifier
            .zIndex(1f)
            .graphicsLayer { translationY = dragDropState.draggingItemOffset }
    } else {
        Modifier.animateItem()
    }
    Box(modifier = modifier.then(draggingModifier)) {
        content()
    }
}
