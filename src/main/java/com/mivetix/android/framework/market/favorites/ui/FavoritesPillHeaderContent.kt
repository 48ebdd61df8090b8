package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.MenuEntryItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem

/**
 * Favorites Header component
 *
 * @property quotesListViewModel The view model for managing quotes list
 * @property quotesData Quotes data item containing list information
 * @property onCreateList Callback for creating a new quote list
 * @property showConfirmationRemoveAllQuotesDelegate State holder for remove all confirmation dialog
 * @property showConfirmationResetListDelegate State holder for reset list confirmation dialog
 * @property menuEntriesDelegate State holder for menu entries
 */
internal class FavoritesPillHeaderContent(
    private val quotesListViewModel: QuotesListViewModel,
    private val quotesData: QuotesDataItem,
    private val onCreateList: (listType: QuotesListTypeItem) -> Unit,
    private val showConfirmationRemoveAllQuotesDelegate: MutableState<Boolean>,
    private val showConfirmationResetListDelegate: MutableState<Boolean>,
    private val menuEntriesDelegate: State<List<MenuEntryItem>>
) {

    /**
     * Reading menuEntriesDelegate.value during composition subscribes this content to that state,
     * so changed menu entries recompose the header.
     */
    @Composable
    fun Content() {
        // Remove-all and reset only set their confirmation flags to true; the lambdas given here
        // do nothing else.
        FavoritesPillHeader(
            quotesListViewModel = quotesListViewModel,
            quotesData = quotesData,
            menuEntries = menuEntriesDelegate.value,
            onCreateList = onCreateList,
            onRemoveAllQuotes = { showConfirmationRemoveAllQuotesDelegate.value = true },
            onResetList = { showConfirmationResetListDelegate.value = true }
        )
    }
}
