package com.mivetix.android.framework.accountV2.assets.presentation

import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetsDataItem

// Ignores the clicked asset and always reports the asset of the trade cell
internal class AssetsTableTradeClick(
  private val onTradeClick: (AssetItem.Asset) -> Unit,
  private val cell: AssetsDataItem.AssetsTable.Cell,
) : (AssetItem.Asset) -> Unit {
  /**
   * The cast runs on every click, not at construction, so a non-Trade cell fails only when tapped,
   * throwing ClassCastException.
   */
  override fun invoke(it: AssetItem.Asset) = onTradeClick((cell as AssetsDataItem.AssetsTable.Cell.Trade).asset)
}
