/*
 * Tracks which lazy list item is being dragged and how far, and turns drag events into row moves
 * and auto-scroll. onDragStart picks the touched item. onDrag either swaps it, through onMove,
 * with the row under its middle, or sends overscroll into scrollChannel. onDragInterrupted calls
 * onDone and resets. rememberDragDropState builds the state and runs the scroll loop, and
 * DraggableItem draws the dragged row from isDragging and draggingItemOffset.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Drag and drop state of a lazy list whose rows can be reordered by a long press and drag. The
 * list may start with one header item (shouldApplyTopPadding) and end with footer items; those
 * are never dragged, and the indices given to onMove and to [DraggableItem] count the rows only.
 */
class DragDropState internal constructor(
    private val lazyListState: LazyListState,
    private val scope: CoroutineScope,
    private val headerCount: Int,
    private val numberOfFooters: Int,
    private val onMove: (Int, Int) -> Unit,
    private val onDone: () -> Unit,
) {
    /** Lazy list index of the item being dragged, null when nothing is dragged. */
    private var draggingItemIndex by mutableStateOf<Int?>(null)
    /**
     * Sum of the vertical drag deltas since the drag started; its sign gives the direction used
     * for overscroll.
     */
    private var draggingItemDraggedDelta by mutableFloatStateOf(0f)
    /**
     * Layout offset of the dragged item when the drag started, the base of draggingItemOffset.
     */
    private var draggingItemInitialOffset by mutableIntStateOf(0)

    /**
     * A rendezvous channel: trySend succeeds only while the scroll loop waits, so an amount sent
     * during a running scroll is dropped.
     */
    internal val scrollChannel = Channel<Float>()

    private val draggingItemLayoutInfo: LazyListItemInfo?
        get() = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggingItemIndex }

    /** Vertical distance of the dragged row from its place in the list. */
    internal val draggingItemOffset: Float
        get() = draggingItemLayoutInfo?.let { item ->
            draggingItemInitialOffset + draggingItemDraggedDelta - item.offset
        } ?: 0f

    /**
     * With a header, row 0 is list index 1.
     */
    internal fun isDragging(rowIndex: Int): Boolean = draggingItemIndex == rowIndex + headerCount

    /**
     * The touch y is matched against each visible item's span; a touch on a header, a footer or a
     * gap leaves nothing dragged.
     */
    internal fun onDragStart(offset: Offset) {
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { item -> offset.y.toInt() in item.offset..(item.offset + item.size) }
            ?.takeIf { isDraggable(it.index) }
            ?.also {
                draggingItemIndex = it.index
                draggingItemInitialOffset = it.offset
            }
    }

    internal fun onDragInterrupted() {
        // onDone runs only when a drag was in progress.
        if (draggingItemIndex != null) onDone()
        draggingItemIndex = null
        draggingItemDraggedDelta = 0f
        draggingItemInitialOffset = 0
    }

    internal fun onDrag(offset: Offset) {
        draggingItemDraggedDelta += offset.y
        val draggingItem = draggingItemLayoutInfo ?: return
        // Where the row is drawn now: its layout offset plus its translation.
        val startOffset = draggingItem.offset + draggingItemOffset
        val endOffset = startOffset + draggingItem.size
        val middleOffset = startOffset + (endOffset - startOffset) / 2f

        // Example: a row drawn from 200 to 300 has its middle at 250, so a visible row spanning
        // 240 to 340 becomes the target.
        val targetItem = lazyListState.layoutInfo.visibleItemsInfo.find { item ->
            middleOffset.toInt() in item.offset..(item.offset + item.size) &&
                draggingItem.index != item.index &&
                isDraggable(item.index)
        }
        if (targetItem != null) {
            val firstVisibleIndex = lazyListState.firstVisibleItemIndex
            // Moving the first visible row would scroll the list along with it; keep it in place.
            if (draggingItem.index == firstVisibleIndex || targetItem.index == firstVisibleIndex) {
                val scrollOffset = lazyListState.firstVisibleItemScrollOffset
                scope.launch { lazyListState.scrollToItem(firstVisibleIndex, scrollOffset) }
            }
            // With a header, moving list item 3 onto 4 reports onMove(2, 3); the dragged index
            // then follows the row to its new place.
            onMove(draggingItem.index - headerCount, targetItem.index - headerCount)
            draggingItemIndex = targetItem.index
        } else {
            // Dragging past the visible edge scrolls the list.
            val overscroll = when {
                // Example: a bottom edge 30px past the viewport end sends 30 and scrolls down;
                // inside the viewport nothing is sent.
                draggingItemDraggedDelta > 0 ->
                    (endOffset - lazyListState.layoutInfo.viewportEndOffset).coerceAtLeast(0f)
                draggingItemDraggedDelta < 0 ->
                    (startOffset - lazyListState.layoutInfo.viewportStartOffset).coerceAtMost(0f)
                else -> 0f
            }
            if (overscroll != 0f) scrollChannel.trySend(overscroll)
        }
    }

    /**
     * With 10 items, one header and two footers, indices 1 to 7 can be dragged or targeted.
     */
    private fun isDraggable(index: Int): Boolean =
        index >= headerCount && index < lazyListState.layoutInfo.totalItemsCount - numberOfFooters
}

@Composable
fun rememberDragDropState(
    lazyListState: LazyListState,
    shouldApplyTopPadding: Boolean = false,
    numberOfFooters: Int = 0,
    onMove: (Int, Int) -> Unit,
    onDone: () -> Unit = {},
): DragDropState {
    val scope = rememberCoroutineScope()
    // The remembered state calls through these, so it uses the latest lambdas without being
    // recreated.
    val currentOnMove by rememberUpdatedState(onMove)
    val currentOnDone by rememberUpdatedState(onDone)
    // A new state, with nothing dragged, is built when the list state, header flag or footer count
    // changes.
    val state = remember(lazyListState, shouldApplyTopPadding, numberOfFooters) {
        DragDropState(
            lazyListState = lazyListState,
            scope = scope,
            headerCount = if (shouldApplyTopPadding) 1 else 0,
            numberOfFooters = numberOfFooters,
            onMove = { from, to -> currentOnMove(from, to) },
            onDone = { currentOnDone() },
        )
    }
    // Scrolls by each received amount while this state stays in composition; a new state restarts
    // the loop.
    LaunchedEffect(state) {
        while (true) {
            val diff = state.scrollChannel.receive()
            lazyListState.scrollBy(diff)
        }
    }
    return state
}
