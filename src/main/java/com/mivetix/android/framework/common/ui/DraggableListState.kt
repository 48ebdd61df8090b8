package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Order of a reorderable list while its items are dragged.
 */
class DraggableListState<T>(initialState: List<T>) {

    private val items: SnapshotStateList<T> = mutableStateListOf<T>().apply { addAll(initialState) }

    /** The items in their current order. */
    val sortedList: List<T> get() = items.toList()

    /** Replaces the items with a new list, dropping any order changed by dragging. */
    fun refreshData(data: List<T>) {
        items.clear()
        items.addAll(data)
    }

    /** Moves the item at [fromIndex] to [toIndex]; indices outside the list are ignored. */
    fun onMove(fromIndex: Int, toIndex: Int) {
        if (fromIndex == toIndex || fromIndex !in items.indices || toIndex !in items.indices) return
        items.add(toIndex, items.removeAt(fromIndex))
    }
}

@Composable
fun <T> rememberDraggableListState(initialState: List<T>): DraggableListState<T> =
    remember { DraggableListState(initialState) }
