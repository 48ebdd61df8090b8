/*
 * Turns the bottom bar entities from the use case into BottomBarItem entries, mapping every
 * emitted list element by element.
 */
package com.mivetix.android.framework.common.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.domain.SQBottomBarUseCases
import com.mivetix.android.framework.common.ui.model.BottomBarItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * items is neither cached nor shared here. fromEntity throws if an entity name has no matching
 * entry.
 */
class SQBottomBarViewModel(
    sqBottomBarUseCases: SQBottomBarUseCases,
) : ViewModel() {

    /** The bottom bar entries, in display order. */
    val items: Flow<List<BottomBarItem>> = sqBottomBarUseCases.getBottomBarItems()
        .map { entities -> entities.map { BottomBarItem.fromEntity(it) } }
}
