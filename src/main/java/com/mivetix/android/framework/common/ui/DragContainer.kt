/*
 * Forwards long-press-drag gestures on the modified list to dragDropState: where the drag starts,
 * each move, and its end or cancel.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Lets a long press and drag on the list reorder its rows through [dragDropState].
 */
fun Modifier.dragContainer(dragDropState: DragDropState): Modifier =
    pointerInput(dragDropState) {
        // Keyed on dragDropState, so a new state restarts detection; each move is consumed so no
        // other handler also acts on it.
        detectDragGesturesAfterLongPress(
            onDragStart = { offset -> dragDropState.onDragStart(offset) },
            onDragEnd = { dragDropState.onDragInterrupted() },
            onDragCancel = { dragDropState.onDragInterrupted() },
            onDrag = { change, offset ->
                change.consume()
                dragDropState.onDrag(offset)
            },
        )
    }
