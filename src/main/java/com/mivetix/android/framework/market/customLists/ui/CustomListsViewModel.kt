/*
 * Exposes the custom lists of one fixed type as a UI state flow and offers rename and delete
 * actions. The listType given at construction selects which lists getCustomLists loads, and
 * uiState restarts that load each time the refresh trigger emits. Rename and delete each return
 * their own LiveData result and do not touch uiState, so callers call refreshCustomLists
 * afterwards to show the change.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.market.customLists.ui.model.CustomListsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class CustomListsViewModel(
    private val listType: CustomListTypeEntity,
    private val customListsUseCases: CustomListsUseCases
) :
    ViewModel() {

    private val customListsRefresh = RefreshableFlow()

    /**
     * transformLatest cancels a load still running when a new refresh arrives, so only the latest
     * load's entities reach the UI, mapped to CustomListsItem and wrapped as UiState.
     */
    val uiState: Flow<UiState<CustomListsItem>> = customListsRefresh.transformLatest {
        emitAll(customListsUseCases.getCustomLists(listType).mapResult {
            CustomListsItem.fromEntity(
                it
            )
        })
    }.asUiStateResult()

    /**
     * The item is converted back to its entity before the use case runs, and the returned LiveData
     * carries the outcome as a Resource.
     */
    fun renameCustomList(customList: CustomListItem, name: String): LiveData<Resource<Unit>> {
        return createLiveDataResult {
            customListsUseCases.renameCustomList(customList.toEntity(), name)
        }
    }

    fun deleteCustomList(customList: CustomListItem): LiveData<Resource<Unit>> {
        return createLiveDataResult {
            customListsUseCases.deleteCustomList(customList.toEntity())
        }
    }

    /**
     * This is the only way to reload uiState after a change.
     */
    fun refreshCustomLists() {
        customListsRefresh.refresh()
    }
}
