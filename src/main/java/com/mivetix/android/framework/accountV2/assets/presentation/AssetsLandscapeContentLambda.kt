/*
 * Renders the assets table in landscape as either a scrollable grid or a heatmap, depending on
 * which landscape list type is selected. An instance serves as content keyed by that type inside
 * an AnimatedContentScope, so each switch of type re-invokes it with the new value. Trade and
 * asset taps are forwarded to the view, and sorting changes are forwarded to the grid only. Any
 * other list type renders nothing.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetsDataItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.SortingMethodItem
import com.mivetix.android.framework.heatmap.ui.AssetsHeatmap
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

internal class AssetsLandscapeContentLambda(
    private val assets: AssetsDataItem.AssetsTable,
    private val onTradeClick: (AssetItem.Asset) -> Unit,
    private val onAssetClick: (AssetItem.Asset) -> Unit,
    private val onSortingMethodChanged: (SortingMethodItem) -> Unit,
) : @Composable (AnimatedContentScope, LandscapeQuoteListTypeItem) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        quoteListType: LandscapeQuoteListTypeItem,
    ) = with(scope) {
        when (quoteListType) {
            // The arguments after the modifier are positional, so their order must match
            // AssetsTable's parameter list.
            LandscapeQuoteListTypeItem.TABLE -> AssetsTable(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                assets.cells,
                assets.columnHeaders,
                assets.rowHeaders,
                onTradeClick,
                onAssetClick,
                onSortingMethodChanged
            )
            // The heatmap takes the asset callback before the trade callback, the reverse of the
            // grid's order, and gets no sorting callback.
            LandscapeQuoteListTypeItem.HEATMAP -> AssetsHeatmap(Modifier, assets.heatmap, onAssetClick, onTradeClick)
            else -> Unit
        }
    }
}
