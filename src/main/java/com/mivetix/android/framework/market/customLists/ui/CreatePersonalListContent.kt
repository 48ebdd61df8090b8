package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.market.favorites.ui.CreatePersonalList
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.CreatePersonalListContent(
    uiStateViewModel: UiStateViewModel,
    coroutineScope: CoroutineScope,
    customListsViewModel: CustomListsViewModel,
    quotesListViewModel: QuotesListViewModel
) {
    CreatePersonalList(emptyList()) { type ->
        uiStateViewModel.hideBottomSheetDialog(coroutineScope)
        // Reload before selecting, so the newly created list is present among the loaded lists.
        customListsViewModel.refreshCustomLists()
        quotesListViewModel.listType = type
        // Also record it as the last selected list, derived from the same type just set.
        quotesListViewModel.setLastSelectedCustomList(CustomListItem.fromQuotesListType(type))
    }
}
