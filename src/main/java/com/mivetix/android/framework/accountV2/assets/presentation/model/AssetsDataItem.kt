/*
 * Screen models for the positions pill. fromAssets builds the table form from presentation asset
 * items. Each row gets a trade cell followed by one text cell per sorting column, and the header
 * row mirrors those columns with a blank first header. Text cells pick a sign colour from a
 * sorting method when they are composed.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import androidx.annotation.StringRes
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * What the positions pill shows: a list in portrait, a table and heatmap in landscape, or a notice
 * when the portfolio holds nothing.
 */
sealed interface AssetsDataItem {

    /**
     * Holds the rows in display order, with the total value row first when it loaded.
     */
    data class AssetsList(val assets: List<AssetItem>) : AssetsDataItem

    /**
     * One row per asset; the first column holds the trade button.
     */
    data class AssetsTable(
        val cells: List<List<Cell>>,
        val columnHeaders: List<ColumnHeader>,
        val rowHeaders: List<RowHeader>,
        val heatmap: List<AssetHeatmapItem>,
    ) : AssetsDataItem {

        /**
         * Both fields are null for the trade column; otherwise sortingMethod names the column's
         * sort.
         */
        data class ColumnHeader(
            @StringRes val labelRes: Int?,
            val sortingMethod: SortingMethodItem?,
        )

        data class RowHeader(val symbol: String)

        sealed interface Cell {
            /**
             * Every cell keeps its row's asset, so getColor can read the variations from the cell
             * alone.
             */
            val asset: AssetItem.Asset

            data class Trade(override val asset: AssetItem.Asset) : Cell

            /**
             * Changes and gains take the colour of their sign.
             */
            data class Text(val price: FormattedValueItem, override val asset: AssetItem.Asset) : Cell {
                /**
                 * This is composable because it reads LocalContentColor.current. Only the change
                 * and gain methods get a sign colour: GAIN_LOSS with a negative gainVariation
                 * gives semanticNegative, while QUANTITY or null gives the current content colour.
                 */
                @Composable
                fun getColor(sortingMethod: SortingMethodItem?): Color {
                    val variation = when (sortingMethod) {
                        SortingMethodItem.DAILY_CHANGE, SortingMethodItem.DAILY_CHANGE_PERCENT -> asset.dailyChangeVariation
                        SortingMethodItem.GAIN_LOSS, SortingMethodItem.GAIN_LOSS_PERCENT -> asset.gainVariation
                        else -> 0
                    }
                    return when {
                        variation > 0 -> SQTheme.colors.semanticPositive
                        variation < 0 -> SQTheme.colors.semanticNegative
                        else -> LocalContentColor.current
                    }
                }
            }
        }

        companion object {
            /**
             * Fixes the order of both the headers and the cells; NONE is left out, so each row has
             * ten text cells.
             */
            private val COLUMNS = listOf(
                SortingMethodItem.SYMBOL,
                SortingMethodItem.QUANTITY,
                SortingMethodItem.CURRENCY,
                SortingMethodItem.LAST,
                SortingMethodItem.UNIT_COST,
                SortingMethodItem.TOTAL_VALUE,
                SortingMethodItem.DAILY_CHANGE,
                SortingMethodItem.DAILY_CHANGE_PERCENT,
                SortingMethodItem.GAIN_LOSS,
                SortingMethodItem.GAIN_LOSS_PERCENT,
            )

            /**
             * For example, two assets give a 2×11 cell grid, eleven column headers and two row
             * headers, all in input order; heatmap is passed through untouched.
             */
            fun fromAssets(
                assets: List<AssetItem.Asset>,
                heatmap: List<AssetHeatmapItem>,
                displayPrice: DisplayPriceItem,
            ): AssetsTable = AssetsTable(
                cells = assets.map { asset ->
                    listOf<Cell>(Cell.Trade(asset)) + COLUMNS.map { Cell.Text(asset.valueOf(it), asset) }
                },
                columnHeaders = listOf(ColumnHeader(labelRes = null, sortingMethod = null)) +
                    COLUMNS.map { ColumnHeader(labelRes = it.getLabelRes(displayPrice), sortingMethod = it) },
                rowHeaders = assets.map { RowHeader(it.symbol.formattedValue) },
                heatmap = heatmap,
            )

            /**
             * The LAST column shows last, while its header label depends on displayPrice through
             * getLabelRes.
             */
            private fun AssetItem.Asset.valueOf(column: SortingMethodItem): FormattedValueItem = when (column) {
                SortingMethodItem.SYMBOL -> symbol
                SortingMethodItem.QUANTITY -> quantity
                SortingMethodItem.CURRENCY -> currency
                SortingMethodItem.LAST -> last
                SortingMethodItem.UNIT_COST -> unitCost
                SortingMethodItem.TOTAL_VALUE -> total
                SortingMethodItem.DAILY_CHANGE -> dailyChange
                SortingMethodItem.DAILY_CHANGE_PERCENT -> dailyChangePercent
                SortingMethodItem.GAIN_LOSS -> gain
                SortingMethodItem.GAIN_LOSS_PERCENT -> gainPercent
                // NONE is never in COLUMNS; this branch only keeps the when exhaustive.
                SortingMethodItem.NONE -> value
            }
        }
    }

    /**
     * Chosen when the asset list is empty, whatever the orientation.
     */
    object NoAssets : AssetsDataItem
}
