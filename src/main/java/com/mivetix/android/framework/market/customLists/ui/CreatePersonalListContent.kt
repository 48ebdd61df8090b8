/*
 * Composes the personal-list creation form inside a column and hands its callback's type to three
 * view models. The callback hides the bottom sheet, reloads the custom lists and points the quotes
 * list at that type, saving it as the last selected custom list.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.market.favorites.ui.CreatePersonalList
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel

@Composable
internal fun ColumnScope.CreatePersonalListContent(
    uiStateViewModel: UiStateViewModel,
    customListsViewModel: CustomListsViewModel,
    quotesListViewModel: QuotesListViewModel
) {
    // The sheet's own scope: the caller's leaves with the list header when the lists reload.
    val sheetScope = rememberCoroutineScope()
    // An empty list is passed as the first argument, and every step below runs only when the form
    // invokes its callback.
    CreatePersonalList(emptyList()) { type ->
        uiStateViewModel.hideBottomSheetDialog(sheetScope)
        customListsViewModel.refreshCustomLists()
        // The same type sets listType and, through fromQuotesListType, the last selected entry, so
        // the two stay consistent.
        quotesListViewModel.listType = type
        quotesListViewModel.setLastSelectedCustomList(CustomListItem.fromQuotesListType(type))
    }
}
