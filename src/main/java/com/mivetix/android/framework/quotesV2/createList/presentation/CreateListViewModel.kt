/*
 * Turns a list-creation request into UI state by wrapping the created list as a personal-list
 * type. The explicit type arguments on mapResult widen the mapped value to QuotesListTypeItem.
 * That makes the result match the declared flow type rather than PersonalList.
 */
package com.mivetix.android.framework.quotesV2.createList.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.quotesV2.createList.domain.CreateListUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.PersonalListItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import kotlinx.coroutines.flow.Flow

class CreateListViewModel(private val createListUseCases: CreateListUseCases) : ViewModel() {

    /** Loading, then the new list as a list type to show, or the error. */
    fun createList(name: String, stockKeys: List<String>): Flow<UiState<QuotesListTypeItem>> =
        createListUseCases.createList(name, stockKeys)
            .mapResult<_, QuotesListTypeItem> { QuotesListTypeItem.PersonalList(PersonalListItem.fromEntity(it)) }
            .asUiStateResult()
}
