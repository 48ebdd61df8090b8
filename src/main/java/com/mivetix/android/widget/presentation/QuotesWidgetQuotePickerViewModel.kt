/*
 * Supplies the quotes widget picker with its selectable custom lists and the current pick as a UI
 * state flow. Personal lists and personal pages from CustomListsUseCases are merged behind a fixed
 * Favorites entry. They are recombined with the selection whenever any of the three sources emits,
 * and setCustomList only writes that selection.
 */
package com.mivetix.android.widget.presentation

import androidx.lifecycle.ViewModel

import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.widget.presentation.model.QuotesWidgetCustomListsItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class QuotesWidgetQuotePickerViewModel(
    customListsUseCases: CustomListsUseCases
) : ViewModel() {

    private val _selectedCustomList = MutableStateFlow<CustomListItem?>(null)
    private val customLists = combine(
        customListsUseCases.getCustomLists(CustomListTypeEntity.PERSONAL_LIST),
        customListsUseCases.getCustomLists(CustomListTypeEntity.PERSONAL_PAGE),
        _selectedCustomList
    ) { personalLists, personalPages, selected ->
        runCatching {
            // A failed result from either source throws from getOrThrow, which turns the whole
            // emission into a failure before asUiStateResult is applied.
            val customLists =
                personalLists.getOrThrow().customLists.plus(personalPages.getOrThrow().customLists)
                    .map { CustomListItem.fromEntity(it) }
                    .let {
                        listOf(CustomListItem.Favorites) + it
                    }
            // With no selection yet, index 0 is Favorites, so the list is never empty at this
            // point.
            return@runCatching QuotesWidgetCustomListsItem(
                customLists = customLists,
                selectedCustomList = selected ?: customLists[0]
            )
        }
    }.asUiStateResult()

    fun getCustomLists(): Flow<UiState<QuotesWidgetCustomListsItem>> = customLists

    fun setCustomList(customList: CustomListItem) {
        _selectedCustomList.update { customList }
    }
}
