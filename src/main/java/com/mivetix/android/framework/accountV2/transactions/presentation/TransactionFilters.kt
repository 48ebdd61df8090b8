/*
 * Renders the transaction filter panel, fed by a view model that Koin creates with the starting
 * filters. It collects the view model's UI state and, once content is available, shows a title, a
 * date range picker, a reversals switch and a securities dropdown. Each control writes only to a
 * view model setter. New values come back through uiState, and each composition of the content
 * passes the combined filters to the caller. The dropdown helper shows the current option as a
 * button that opens or closes a menu.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.common.presentation.FiltersDateRange
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersOptionListItem
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.LabeledSwitch
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun TransactionFilters(
    modifier: Modifier = Modifier,
    transactionFilters: TransactionsFiltersItem,
    model: TransactionsFiltersViewModel = koinViewModel { parametersOf(transactionFilters) },
    onTransactionFiltersUpdated: (TransactionsFiltersItem) -> Unit,
) {
    // Loading is the value until the flow first emits. Collection follows the host lifecycle, so
    // updates pause while it is below the started state.
    val uiState by model.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)

    UpdateableContent(
        uiState,
        modifier = modifier,
    ) { transactionFiltersCombined ->
        onTransactionFiltersUpdated(transactionFiltersCombined.transactionFilters)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier =
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline),
                text = stringResource(R.string.sq_filter),
                style = SQTheme.typography.titleSmallMedium,
            )

            // The range is read from the view model itself rather than from the emitted state.
            val dateRange = model.dateRange
            // The label joins the two formatted ends of the range with " - ".
            val dateRangeText = "${model.formatDate(dateRange.first)} - ${model.formatDate(dateRange.second)}"
            // A picked range goes only to setDateRange; it reaches the label on the next read of
            // model.dateRange.
            FiltersDateRange(
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                initialRange = dateRange,
                labelText = dateRangeText,
                onDateRangeChange = { from, to ->
                    model.setDateRange(from, to)
                },
            )

            // The checked value comes from the emitted filters, so the switch moves only after the
            // view model emits state containing the new value.
            LabeledSwitch(
                label = stringResource(R.string.sq_show_reversals),
                checked = transactionFiltersCombined.transactionFilters.showReversals,
                onCheckedChange = {
                    model.setShowReversals(it)
                }
            )

            // Both the option list and the selected index come from the isin part of the combined
            // state, and a choice goes back through setIsin.
            TransactionsFiltersDropdown(
                Modifier.padding(horizontal = SQTheme.spacings.baseline),
                label = stringResource(R.string.sq_securities),
                values = transactionFiltersCombined.isin.isin,
                selectedPosition = transactionFiltersCombined.isin.isinSelectionPosition,
                onItemSelected = { model.setIsin(it) }
            )
        }
    }
}

@Composable
fun TransactionsFiltersDropdown(
    modifier: Modifier = Modifier,
    label: String,
    values: List<TransactionsFiltersOptionListItem>,
    selectedPosition: Int,
    onItemSelected: (TransactionsFiltersOptionListItem) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = SQTheme.typography.bodyRegular
        )

        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // This is a local composable so it can call stringResource: All shows the localized
            // "all" text, while an Option shows its own text.
            @Composable
            fun optionToString(item: TransactionsFiltersOptionListItem): String =
                when (item) {
                    TransactionsFiltersOptionListItem.All -> stringResource(R.string.sq_period_all)
                    is TransactionsFiltersOptionListItem.Option -> item.text
                }

            // rememberSaveable keeps the open or closed state across configuration changes instead
            // of resetting it to closed.
            var showDropdown by rememberSaveable { mutableStateOf(false) }

            TextButton(
                onClick = {
                    showDropdown = !showDropdown
                }
            ) {
                // Indexing requires selectedPosition to lie in 0 until values.size; an empty list
                // or an out-of-range index throws here.
                Text(
                    text = optionToString(values[selectedPosition]),
                    style = SQTheme.typography.bodyRegular
                )
            }

            // The list only closes through onDismiss or the button toggle here; selections are
            // forwarded to the caller unchanged.
            Dropdown(
                items = values,
                itemToStringMapper = { optionToString(it) },
                isExpanded = showDropdown,
                onDismiss = { showDropdown = false },
                onItemSelected = onItemSelected
            )
        }
    }
}
