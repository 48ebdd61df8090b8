/*
 * Lays out the buying-power breakdown inside a column from a single BuyingPowerDetailsItem. It
 * shows one row per buying-power entry, then hands the margin entries to MarginDetails. Only when
 * a total is present does it add a full-width divider and a total row. Which rows appear depends
 * on which fields BuyingPowerDetailsItem.fromEntity filled in.
 */
package com.mivetix.android.framework.accountV2.buyingPower.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.buyingPower.presentation.model.BuyingPowerDetailsItem
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
internal fun ColumnScope.BuyingPowerDetailsContent(
    buyingPower: BuyingPowerDetailsItem
) {
    // Each label is resolved during composition through getLabel, so a fixed label wins over the
    // string resource.
    buyingPower.buyingPowerDetails.forEach { item ->
        AccountOverviewBuyingPowerItem(
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            label = item.getLabel(LocalContext.current),
            value = item.value,
            currency = item.currency,
            isNegative = item.isNegative
        )
    }
    MarginDetails(marginsDetails = buyingPower.marginsDetails)

    // A null total skips both the divider and the total row, so no trailing separator is drawn.
    buyingPower.total?.let {
        SQDivider(
            modifier = Modifier.fillMaxWidth()
        )

        // The total row is never flagged negative and uses the item-level currency rather than a
        // per-entry one.
        AccountOverviewBuyingPowerItem(
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            label = stringResource(id = R.string.sq_account_total_buying_power),
            labelStyle = SQTheme.typography.footnoteMedium,
            value = it,
            currency = buyingPower.currency,
            isNegative = false
        )
    }
}
