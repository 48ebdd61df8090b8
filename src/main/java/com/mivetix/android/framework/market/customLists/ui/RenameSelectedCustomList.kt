/*
 * Shows the rename form for the selected custom list and passes it a callback that reloads the
 * lists and hides the bottom sheet.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.RenameSelectedCustomList(
    selectedCustomList: CustomListItem?,
    listType: CustomListTypeEntity,
    customListsViewModel: CustomListsViewModel,
    uiStateViewModel: UiStateViewModel,
    coroutineScope: CoroutineScope
) {
    // When no list is selected, nothing is composed.
    if (selectedCustomList != null) {
        RenameCustomList(
            listType,
            selectedCustomList,
            customListsViewModel
        ) {
            // renameCustomList only returns a result and does not reload uiState, so the refresh
            // here makes the new name appear. Hiding uses the caller's scope.
            customListsViewModel.refreshCustomLists()
            uiStateViewModel.hideBottomSheetDialog(coroutineScope)
        }
    }
}
