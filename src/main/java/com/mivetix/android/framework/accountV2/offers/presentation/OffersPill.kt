/*
 * Shows an account offers card. The composable collects the offers view model's UI state and lets
 * UpdateableContent hand the loaded content to a scrollable card with a title and one row per
 * offer, using NoOffersText as the default passed to BottomRoundedListOrDefault. Tapping a row
 * asks the shared UiStateViewModel to open a bottom sheet with OfferDetails for that offer's id.
 * The quote and trade callbacks given at the top are passed down to each row and then called with
 * the stock key that the details sheet reports.
 */
package com.mivetix.android.framework.accountV2.offers.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.offerDetails.presentation.OfferDetails
import com.mivetix.android.framework.accountV2.offers.presentation.model.OfferItem
import com.mivetix.android.framework.common.ui.BottomRoundedListOrDefault
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

import org.koin.androidx.compose.koinViewModel

/**
 * Both view models default to Koin-resolved instances, so a caller can pass its own in place of
 * the container's.
 */
@Composable
public fun OffersPill(
    modifier: Modifier = Modifier,
    offersViewModel: OffersViewModel = koinViewModel<OffersViewModel>(),
    uiStateViewModel: UiStateViewModel = koinViewModel<UiStateViewModel>(),
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit
) {
    // The by delegate reads the collected State, so this composable recomposes on each new
    // emission of uiState.
    val uiState by offersViewModel.uiState.collectAsState()

    UpdateableContent(
        uiState = uiState,
        modifier = modifier
    ) { content ->
        Card(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline),
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation()
        ) {
            // The scroll state is remembered, so the scroll position survives recomposition while
            // the offer list scrolls inside the card.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                ContainerTitle(
                    title = stringResource(id = R.string.sq_account_offers),
                    modifier = Modifier.padding(SQTheme.spacings.baseline)
                )
                // The default slot renders NoOffersText, and the row lambda ignores the index
                // argument.
                BottomRoundedListOrDefault(
                    items = content,
                    default = { NoOffersText() }
                ) { _, offer ->
                    OfferItem(item = offer, uiStateViewModel = uiStateViewModel, onQuoteClick = onQuoteClick, onTradeClick = onTradeClick)
                }
            }
        }
    }
}

@Composable
internal fun OfferItem(
    modifier: Modifier = Modifier,
    item: OfferItem,
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit
) {
    // This scope is remembered across recompositions and cancelled when the row leaves
    // composition; it is the scope handed to showBottomSheetDialog.
    val coroutineScope = rememberCoroutineScope()
    // Because clickable comes before padding, the tap target includes the padded area; the sheet
    // content maps each callback's argument to its stockKey.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable { uiStateViewModel.showBottomSheetDialog(coroutineScope) { OfferDetails(offerId = item.id, onQuoteClick = { onQuoteClick(it.stockKey) }, onTradeClick = { onTradeClick(it.stockKey) }) } }
                .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The offer name doubles as the icon's content description for accessibility services.
        Icon(painterResource(R.drawable.sq_promotion_flash), item.name)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(start = SQTheme.spacings.small)
        ) {
            Text(item.name, style = SQTheme.typography.bodyRegular)
            // The start and end dates fill the sq_promotion_period format arguments in that order,
            // as already-formatted values from OfferItem.
            Text(
                stringResource(
                    id = R.string.sq_promotion_period,
                    item.startDate,
                    item.endDate
                ),
                style = SQTheme.typography.captionRegular
            )
        }
    }
}

/**
 * This is private and used only as the empty-list fallback, so it is centred across the full card
 * width.
 */
@Composable
private fun NoOffersText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.sq_account_no_offers),
        modifier =
            modifier
                .padding(SQTheme.spacings.baseline)
                .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = SQTheme.typography.captionRegular
    )
}
