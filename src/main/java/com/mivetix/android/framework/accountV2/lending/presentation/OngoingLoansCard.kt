/*
 * Renders the ongoing-loans card of a lending overview in Compose, choosing between two layouts
 * depending on whether the overview holds any loans. The empty layout shows a title, an icon and a
 * message whose resource comes from the data item. The filled layout shows a header with a sort
 * menu, a display filter, and one row per loan. The two view models are only passed on to the sort
 * menu and the filter, while each loan row receives just the quote and trade callbacks, which are
 * called with that loan's formatted stock key.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lending.presentation.model.LendingOverviewDataItem
import com.mivetix.android.framework.accountV2.lending.presentation.model.LoanItem
import com.mivetix.android.framework.common.ui.BottomRoundedList
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel

/**
 * Entry point for the card; it holds no state of its own, so the layout follows from the loans
 * list it is given.
 */
@Composable
fun OngoingLoansCard(
    lendingOverviewData: LendingOverviewDataItem,
    lendingViewModel: LendingViewModel,
    trackerViewModel: TrackerViewModel,
    modifier: Modifier = Modifier,
    onQuoteClick: (stockKeyFormatted: String) -> Unit,
    onTradeClick: (stockKeyFormatted: String) -> Unit
) {
    // Only the empty layout adds bottom padding to the caller's modifier; the table uses the
    // modifier unchanged.
    if (lendingOverviewData.loans.isEmpty()) {
        OngoingLoansEmptyCard(
            lendingOverviewData.loansListEmptyLabelRes,
            modifier.padding(bottom = SQTheme.spacings.baseline)
        )
    } else {
        OngoingLoansTable(
            loans = lendingOverviewData.loans,
            lendingViewModel = lendingViewModel,
            trackerViewModel = trackerViewModel,
            modifier = modifier,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick
        )
    }
}

/**
 * Shows a flat full-width card with the same title as the table, an icon, and a caption whose text
 * resource is chosen by the caller.
 */
@Composable
private fun OngoingLoansEmptyCard(
    @StringRes loansListEmptyLabelRes: Int,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .fillMaxWidth(),
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            modifier = Modifier.padding(SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline)
        ) {
            Text(
                text = stringResource(R.string.sq_ongoing_loans),
                color = SQTheme.colors.core02,
                style = SQTheme.typography.bodyMedium
            )
            // An unspecified tint keeps the drawable's own colours instead of tinting it with the
            // content colour, and the content description lets screen readers announce the empty
            // state.
            Icon(
                painter = painterResource(id = R.drawable.sq_ic_no_alerts),
                contentDescription = stringResource(R.string.sq_ongoing_loans_empty),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                tint = Color.Unspecified
            )
            // Horizontal padding plus centred alignment keep a long message wrapped away from the
            // card edges.
            Text(
                text = stringResource(id = loansListEmptyLabelRes),
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .align(Alignment.CenterHorizontally),
                color = SQTheme.colors.core03,
                style = SQTheme.typography.captionRegular,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Builds the filled card from top to bottom as header, filter and loan rows, passing the view
 * models to the controls and the callbacks to the rows.
 */
@Composable
private fun OngoingLoansTable(
    loans: List<LoanItem>,
    lendingViewModel: LendingViewModel,
    trackerViewModel: TrackerViewModel,
    modifier: Modifier = Modifier,
    onQuoteClick: (stockKeyFormatted: String) -> Unit,
    onTradeClick: (stockKeyFormatted: String) -> Unit,
) {
    Card(
        modifier = modifier
            .fillMaxWidth(),
        elevation = CardDefaults.noElevation(),
    ) {
        Column {
            // SpaceBetween puts the title at the start and the sort menu at the end, and both use
            // alignByBaseline so their text lines up even though the two elements may differ in
            // height.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.sq_ongoing_loans),
                    modifier = Modifier
                        .padding(start = SQTheme.spacings.baseline)
                        .alignByBaseline(),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.bodyMedium
                )
                LendingSortMenu(
                    lendingViewModel = lendingViewModel,
                    trackerViewModel = trackerViewModel,
                    modifier = Modifier
                        .padding(end = SQTheme.spacings.small)
                        .alignByBaseline()
                )
            }
            // The display filter sits under the header and uses the same horizontal inset as the
            // title.
            LendingDisplayFilter(
                lendingViewModel = lendingViewModel,
                trackerViewModel = trackerViewModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
            )
            // No modifier is passed, so the list takes its default layout inside the column.
            LoansList(
                loans = loans,
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick
            )
        }
    }
}

@Composable
private fun LoansList(
    loans: List<LoanItem>,
    modifier: Modifier = Modifier,
    onQuoteClick: (stockKeyFormatted: String) -> Unit,
    onTradeClick: (stockKeyFormatted: String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first lambda argument is ignored, so each row depends only on its LoanItem.
        BottomRoundedList(
            loans
        ) { _, loan ->
            LoansItem(loan,
                onQuoteClick = onQuoteClick, onTradeClick = onTradeClick)
        }
    }
}

/**
 * Lays out one loan row with a trade button, the symbol and the value, and routes taps either to
 * the quote callback or to the trade callback.
 */
@Composable
private fun LoansItem(
    item: LoanItem,
    modifier: Modifier = Modifier,
    onQuoteClick: (stockKeyFormatted: String) -> Unit,
    onTradeClick: (stockKeyFormatted: String) -> Unit,
) {
    // Because clickable comes before padding, the whole padded row responds to a tap by opening
    // the quote for this loan.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = { onQuoteClick(item.stockKey.stockKeyFormatted) })
            .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button handles its own clicks, so a tap on it calls onTradeClick instead of the
        // row's quote callback.
        FloatingActionButton(onClick = { onTradeClick(item.stockKey.stockKeyFormatted) },
            modifier = Modifier
                .padding(end = SQTheme.spacings.baseline)
                .size(SQTheme.dimensions.tradeSize),
            elevation = FloatingActionButtonDefaults.noElevation(),
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.sq_ic_trade),
                    contentDescription = null
                )
            })
        // A weight of 1f gives the symbol all the width left over, which pushes the value text to
        // the end of the row.
        Text(
            text = item.symbol,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .weight(1f),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyMedium
        )
        // The value keeps its natural width, so only the symbol shrinks when space is tight.
        Text(
            text = item.value,
            modifier = Modifier
                .align(Alignment.CenterVertically),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyMedium
        )
    }
}
