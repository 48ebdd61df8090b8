package com.mivetix.cards.presentation.util.saver

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

/**
 * Saves a SnapshotStateList as a plain list, so rememberSaveable keeps it across recreation. The
 * copy is an ArrayList: the list's own toList() gives a snapshot list a Bundle cannot hold.
 */
@Suppress("FunctionName")
fun <T : Any> SnapshotStateListSaver(): Saver<SnapshotStateList<T>, List<T>> = Saver(
    save = { ArrayList(it) },
    restore = { it.toMutableStateList() },
)
