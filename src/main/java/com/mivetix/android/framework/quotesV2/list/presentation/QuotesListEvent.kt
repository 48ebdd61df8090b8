package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem

/**
 * User actions on a whole list, handled by QuotesListViewModel.dispatch.
 */
sealed interface QuotesListEvent {

    /** Shows the given list type, e.g. a personal list just created. */
    data class CreateCustomList(val listType: QuotesListTypeItem) : QuotesListEvent

    /** Removes every quote of the current list. */
    object RemoveAll : QuotesListEvent

    /** Puts the current list back to its default quotes. */
    object RestoreDefaultList : QuotesListEvent
}
