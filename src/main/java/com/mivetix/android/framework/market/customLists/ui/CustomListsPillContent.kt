/*
 * Renders the pill content for when custom lists exist by passing its arguments on to CustomLists,
 * together with the list collection taken out of customListsItem.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.runtime.Composable

import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.market.customLists.ui.model.CustomListsItem
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel

/**
 * Only customListsItem.customLists is read. The first six arguments are positional, so their order
 * must match CustomLists' parameters. The last two are passed by name.
 */
@Composable
private fun CustomListsPillContent(
    customListsItem: CustomListsItem,
    listType: CustomListTypeEntity,
    selectedCustomList: CustomListItem,
    onQuoteClick: (quoteName: String) -> Unit,
    customListsViewModel: CustomListsViewModel,
    quotesListViewModel: QuotesListViewModel,
    onDeleteList: () -> Unit,
    onTradeClick: (quoteName: String) -> Unit
) = CustomLists(
    listType,
    customListsItem.customLists,
    selectedCustomList,
    onQuoteClick,
    customListsViewModel,
    quotesListViewModel,
    onDeleteList = onDeleteList,
    onTradeClick = onTradeClick,
)
