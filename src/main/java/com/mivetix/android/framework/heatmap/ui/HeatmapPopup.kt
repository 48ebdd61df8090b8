/*
 * Shows popup dialogs for either a quote or an account asset. Each public composable builds a
 * column with an item row and a price chart for the same stock key. It hands that column to a
 * private wrapper, which places it in SQDialog with a single OK text button. The OK button and the
 * dialog's own dismiss request both call the same onDismissRequest, so callers handle closing in
 * one place.
 */
package com.mivetix.android.framework.heatmap.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.common.presentation.AccountAssetItem
import com.mivetix.android.framework.common.ui.QuoteItem
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.market.detail.ui.Chart
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

/**
 * Held at file level, so every popup reuses this one lambda for the OK label.
 */
private val okButtonContent: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.sq_ok)) }

/**
 * The model is converted with fromItem for the shared list row. Only that row is clickable, and it
 * passes the original quote to onQuoteClicked, not the converted one. The chart below is keyed by
 * quote.key.
 */
@Composable
fun HeatmapQuotePopup(
    quote: QuoteItem,
    modifier: Modifier = Modifier,
    onQuoteClicked: (QuoteItem) -> Unit,
    onDismissRequest: () -> Unit,
) = HeatmapPopup(
    modifier = modifier,
    content = {
        QuoteItem(
            quote = QuotesDataItem.QuotesList.Quote.fromItem(quote),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onQuoteClicked(quote) },
        )
        Chart(
            stockKey = quote.key,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SQTheme.spacings.small),
        )
    },
    onDismissRequest = onDismissRequest,
)

/**
 * Here the clicks are handled inside AccountAssetItem, which receives both callbacks, and the row
 * itself has no clickable modifier. The chart uses asset.stockKey with the same width and vertical
 * padding as the quote popup.
 */
@Composable
fun HeatmapAssetPopup(
    asset: AssetItem.Asset,
    modifier: Modifier = Modifier,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (AssetItem.Asset) -> Unit,
    onDismissRequest: () -> Unit,
) = HeatmapPopup(
    modifier = modifier,
    content = {
        AccountAssetItem(
            asset = asset,
            onAssetClick = onAssetClick,
            onTradeClick = onTradeClick,
        )

        Chart(
            stockKey = asset.stockKey,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SQTheme.spacings.small),
        )
    },
    onDismissRequest = onDismissRequest,
)

/**
 * Shared by both popups so they keep one dialog layout. Content runs in a ColumnScope, so the row
 * and chart stack vertically.
 */
@Composable
private fun HeatmapPopup(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
    onDismissRequest: () -> Unit,
) = SQDialog(
    modifier = modifier,
    content = content,
    primaryButton = {
        TextButton(
            onClick = onDismissRequest,
            elevation = ButtonDefaults.noElevation(),
            content = okButtonContent,
        )
    },
    onDismissRequested = onDismissRequest,
)
