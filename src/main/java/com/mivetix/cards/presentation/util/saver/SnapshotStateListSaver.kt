package com.mivetix.cards.presentation.util.saver

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

/**
 * Saves a SnapshotStateList as a plain list, so rememberSaveable keeps it across recreation.
 */
@Suppress("FunctionName")
fun <T : Any> SnapshotStateListSaver(): Saver<SnapshotStateList<T>, List<T>> = Saver(
    save = { it.toList() },
    restore = { it.toMutableStateList() },
)
