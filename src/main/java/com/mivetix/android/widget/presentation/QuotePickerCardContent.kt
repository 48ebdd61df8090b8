/*
 * Builds the quote picker card body as a composable lambda over a QuotesWidgetCustomListsItem. It
 * shows a dropdown of custom lists, then the quotes list driven by quotesState. Picking a list
 * goes through QuotePickerCardSelect, which updates both view models, and quote taps go to
 * onQuoteClick.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.mivetix.android.R
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.widget.presentation.model.QuotesWidgetCustomListsItem

/**
 * Returns the lambda instead of drawing directly, so the caller chooses where it runs. The
 * dropdown's items and selected value come from the customLists argument, not from either view
 * model. quotesState.value is read inside the lambda, so each new state triggers recomposition and
 * reaches UpdateableContent.
 */
internal fun QuotePickerCardContent(
    quotesWidgetQuotePickerViewModel: QuotesWidgetQuotePickerViewModel,
    quotesListViewModel: QuotesListViewModel,
    quotesState: State<UiState<QuotesDataItem>>,
    onQuoteClick: (QuoteItem) -> Unit
): @Composable (ColumnScope.(QuotesWidgetCustomListsItem) -> Unit) = { customLists ->
    SQDropdownMenu(
        labelRes = R.string.widget_select_list,
        items = customLists.customLists,
        selectedValue = customLists.selectedCustomList,
        modifier = Modifier.padding(
            horizontal = SQTheme.spacings.baseline,
            vertical = SQTheme.spacings.small
        ),
        itemToStringMapper = QuotePickerCardNameLabel(),
        onItemSelected = QuotePickerCardSelect(
            quotesWidgetQuotePickerViewModel = quotesWidgetQuotePickerViewModel,
            quotesListViewModel = quotesListViewModel
        )
    )

    UpdateableContent(
        uiState = quotesState.value,
        content = QuotePickerCardQuotesList(
            onQuoteClick = onQuoteClick
        )
    )
}
