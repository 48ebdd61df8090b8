/*
 * Shows quotes or assets as a heatmap by hosting a HeatMapView inside Compose, and opens a popup
 * for the entry the user taps. QuotesHeatmap and AssetsHeatmap both pass their entries to the
 * private Heatmap. Each keeps the selected item in remembered state, which the click callback sets
 * and the popup's dismiss callback clears. Heatmap builds the view with a click listener and
 * pushes the entry list into it through AndroidView's update block.
 */
package com.mivetix.android.framework.heatmap.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetHeatmapItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteHeatmapItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.view.HeatMapView

@Composable
fun QuotesHeatmap(
    quotes: List<QuoteItem>,
    modifier: Modifier = Modifier,
    onQuoteClicked: (QuoteItem) -> Unit
) {
    var selectedQuote by remember { mutableStateOf<QuoteItem?>(null) }
    // Rebuilt on every recomposition: each quote goes through toEntity and then
    // QuoteHeatmapItem.fromEntity.
    val entries: List<HeatMapView.HeatMapEntry> =
        quotes.map {
            QuoteHeatmapItem.fromEntity(it.toEntity())
        }

    // Remembered with no keys, so the same lambda instance is passed on each recomposition and
    // Heatmap's remember key for its factory stays the same.
    val onEntryClicked = remember {
        { entry: HeatMapView.HeatMapEntry ->
            if (entry is QuoteHeatmapItem) {
                // Taps on quotes that are not clickable change nothing, so no popup opens for
                // them.
                if (entry.quote.isClickable) {
                    selectedQuote = entry.quote
                }
            }
        }
    }
    Heatmap(
        list = entries,
        modifier = modifier,
        onEntryClicked = onEntryClicked
    )
    // The popup exists only while a quote is selected; dismissing sets the state to null, which
    // removes it on the next recomposition.
    selectedQuote?.let {
        val onDismiss = remember {
            { selectedQuote = null }
        }
        HeatmapQuotePopup(
            quote = it,
            onQuoteClicked = onQuoteClicked,
            onDismissRequest = onDismiss
        )
    }

}

@Composable
fun AssetsHeatmap(
    modifier: Modifier = Modifier,
    assets: List<AssetHeatmapItem>,
    onAssetClicked: (AssetItem.Asset) -> Unit,
    onTradeClick: (AssetItem.Asset) -> Unit
) {
    var selectedAsset by remember { mutableStateOf<AssetItem.Asset?>(null) }
    val onEntryClicked: (HeatMapView.HeatMapEntry) -> Unit =
        remember {
            {
                // Taps on entries of any other type are ignored.
                if (it is AssetHeatmapItem) {
                    selectedAsset = it.asset
                }
            }
        }

    Heatmap(
        list = assets,
        modifier = modifier,
        onEntryClicked = onEntryClicked
    )

    selectedAsset?.let {
        val onDismiss = remember {
            { selectedAsset = null }
        }
        HeatmapAssetPopup(
            asset = it,
            onAssetClick = onAssetClicked,
            onTradeClick = onTradeClick,
            onDismissRequest = onDismiss
        )
    }
}

@Composable
private fun Heatmap(
    list: List<HeatMapView.HeatMapEntry>,
    modifier: Modifier = Modifier,
    onEntryClicked: (HeatMapView.HeatMapEntry) -> Unit
) {
    // The update block runs setEntries with the current list, so changed entries reach the view
    // that already exists.
    AndroidView(
        modifier = modifier
            .fillMaxSize(),
        factory = remember(onEntryClicked) {
            { context: Context ->
                HeatMapView(context).apply {
                    // Forwards taps to the callback captured when the factory built this view.
                    setOnEntryClickListener { entry -> onEntryClicked(entry) }
                }
            }
        },
        update = {
            it.setEntries(list)
        }
    )
}
