/*
 * Builds the assets panel: a title row, sort and filter menus for list data only, then a body
 * chosen by the kind of AssetsDataItem. Table data goes to the landscape view, which routes
 * sorting to the view model through AssetsPillSortingLambda. List data renders as rows, NoAssets
 * shows a text, and any other variant shows only the header. All of it sits in one vertically
 * scrolling column.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetsDataItem
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQTheme

internal class AssetsPillContentLambda(
    private val assets: AssetsDataItem,
    private val assetsViewModel: AssetsViewModel,
    private val onAssetClick: (AssetItem.Asset) -> Unit,
    private val onTradeClick: (AssetItem.Asset) -> Unit,
    private val onClose: () -> Unit,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // The whole column scrolls, so the title and menus scroll away with the content instead of
        // staying pinned.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The title and the sort menu both align by baseline, so their text lines up even
                // though the title has extra top padding.
                ContainerTitle(title = stringResource(id = R.string.sq_assets), modifier = Modifier
                    .padding(top = SQTheme.spacings.baseline)
                    .alignByBaseline())
                // The sort and filter menus work through the view model and appear only for list
                // data. Table data is sorted through the landscape view instead.
                if (assets is AssetsDataItem.AssetsList) {
                    SortMenu(Modifier.alignByBaseline(), assetsViewModel)
                }
            }
            if (assets is AssetsDataItem.AssetsList) {
                FilterMenu(
                    assetsViewModel,
                    Modifier.padding(
                        start = SQTheme.spacings.baseline,
                        end = SQTheme.spacings.baseline,
                        top = 0.dp,
                        bottom = SQTheme.spacings.small
                    )
                )
            }

            // Binding assets to a local lets each branch receive its smart-cast subtype. A new
            // sorting lambda is built each time the table branch recomposes.
            when (val state = assets) {
                is AssetsDataItem.AssetsTable -> AssetsLandscape(
                    Modifier,
                    state,
                    onAssetClick,
                    onTradeClick,
                    AssetsPillSortingLambda(assetsViewModel),
                    onClose
                )
                is AssetsDataItem.AssetsList -> AssetsList(Modifier, onAssetClick, onTradeClick, state.assets)
                is AssetsDataItem.NoAssets -> NoAssetsText()
                else -> Unit
            }
        }
    }
}
