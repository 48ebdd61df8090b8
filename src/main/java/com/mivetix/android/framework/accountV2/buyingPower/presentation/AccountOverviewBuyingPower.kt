/*
 * Renders the account buying-power panel with Jetpack Compose. A composable collects UI state from
 * a Koin-provided view model, shows a centred title, and passes the state to UpdateableContent,
 * whose content lambda draws the details from a BuyingPowerDetailsItem.
 * AccountOverviewBuyingPowerItem draws one row with a label and a price, and MarginDetails reuses
 * it to list margin entries under a caption. These composables hold no state of their own beyond
 * what the view model's flow supplies.
 */
package com.mivetix.android.framework.accountV2.buyingPower.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.buyingPower.presentation.model.BuyingPowerDetailsItem
import com.mivetix.android.framework.accountV2.buyingPower.presentation.model.MarginDetailsItem
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

import org.koin.androidx.compose.koinViewModel

@Composable
internal fun AccountOverviewBuyingPower(
    modifier: Modifier = Modifier,
    model: BuyingPowerViewModel = koinViewModel()
) {
    // Begins as UiState.Loading until the flow first emits, and collection stops while the
    // lifecycle is below STARTED, so the panel shows the last collected state after resuming.
    val state by model.uiState.collectAsStateWithLifecycle(UiState.Loading)

    TrackerEffect(TrackerScreenItem.Account.BuyingPower)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.sq_account_buying_power),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            style = SQTheme.typography.titleSmallMedium
        )
        // The lambda's parameter is typed as BuyingPowerDetailsItem, so the state's payload must
        // be of that type for the details content to compile against it.
        UpdateableContent(uiState = state) { buyingPowerItem: BuyingPowerDetailsItem ->
            BuyingPowerDetailsContent(buyingPowerItem)
        }
    }
}

@Composable
internal fun AccountOverviewBuyingPowerItem(
    modifier: Modifier = Modifier,
    label: String,
    labelStyle: TextStyle = SQTheme.typography.bodyRegular,
    value: String,
    currency: String,
    isNegative: Boolean
) {
    // Full width with SpaceBetween puts the label at the left edge and the price at the right
    // edge, and Top alignment keeps both on the first line if the label wraps.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            style = labelStyle,
        )

        Price(
            price = value,
            currency = currency,
            color = if (isNegative) {
                MaterialTheme.colors.error
            } else {
                Color.Unspecified
            }
        )
    }
}

@Composable
internal fun MarginDetails(
    marginsDetails: List<MarginDetailsItem>,
    modifier: Modifier = Modifier,
) {
    // An empty list draws nothing, not even the caption, so no empty margin section takes space.
    if (marginsDetails.isEmpty()) {
        return
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.sq_margin),
            modifier = Modifier
                .align(Alignment.Start)
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(bottom = SQTheme.spacings.small),
            style = SQTheme.typography.captionRegular
        )

        // Each entry resolves its label from the current Context, so three entries give the
        // caption followed by three rows, each padded horizontally by the baseline spacing.
        marginsDetails.forEach {
            AccountOverviewBuyingPowerItem(
                label = it.getLabel(LocalContext.current),
                value = it.value,
                currency = it.currency,
                isNegative = it.isNegative,
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline)
            )
        }
    }
}
