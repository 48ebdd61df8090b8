/*
 * Handles a list picked in the dropdown by updating two view models.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel

/**
 * The widget picker view model records the chosen list first. Then the quotes list view model gets
 * the matching type via toQuotesListType.
 */
internal fun QuotePickerCardSelect(
    quotesWidgetQuotePickerViewModel: QuotesWidgetQuotePickerViewModel,
    quotesListViewModel: QuotesListViewModel
): (CustomListItem) -> Unit =
    { item ->
        quotesWidgetQuotePickerViewModel.setCustomList(item)
        quotesListViewModel.listType = item.toQuotesListType()
    }
