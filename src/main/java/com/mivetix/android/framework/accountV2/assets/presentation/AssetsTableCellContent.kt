/*
 * Renders a trade button for a Trade cell of the assets table, with small padding and no
 * elevation, and routes its click through AssetsTableTradeClick so the callback receives the
 * cell's own asset.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetsDataItem
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.TradeButton
import com.mivetix.android.framework.common.ui.noElevation

@Composable
internal fun AnimatedVisibilityScope.AssetsTableCellContent(
  cell: AssetsDataItem.AssetsTable.Cell,
  onTradeClick: (AssetItem.Asset) -> Unit,
) {
  // The cell must be a Trade cell; any other Cell subtype makes this cast throw
  // ClassCastException.
  TradeButton(
    asset = (cell as AssetsDataItem.AssetsTable.Cell.Trade).asset,
    modifier = Modifier.padding(SQTheme.spacings.small),
    elevation = FloatingActionButtonDefaults.noElevation(),
    onClick = AssetsTableTradeClick(onTradeClick, cell),
  )
}
