/*
 * Turns a list of domain quotes into a flow of screen data for the quotes list. An empty list
 * gives one NoQuotes value and ignores orientation. Otherwise the view model's orientation flow
 * decides which quote list is emitted.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal class QuotesListUiStateMapper(
    private val viewModel: QuotesListViewModel
) {

    /**
     * Returns a flow which emits according to the orientation of [UiStateViewModel].
     */
    suspend fun map(list : List<QuoteEntity>): Flow<QuotesDataItem> = if (list.isEmpty()) {
        flowOf(QuotesDataItem.NoQuotes)
    } else {
        // transformLatest cancels the running emitAll when a new orientation arrives, so only the
        // latest orientation's list keeps emitting. Each orientation change maps every entity to a
        // QuoteItem again.
        viewModel.uiStateViewModel.orientation.transformLatest { orientation ->
            val quotes = list.map { quoteEntity -> QuoteItem.fromEntity(quoteEntity) }
            emitAll(viewModel.getScreenQuoteListByOrientation(orientation, quotes))
        }
    }
}
