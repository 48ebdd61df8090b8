/*
 * Composable UI for the account assets panel, with a portrait list and a landscape table or
 * heatmap. AssetsPill collects the view model's UI state and passes it to UpdateableContent, with
 * refresh wired back to refreshAssets. It draws the loaded AssetsDataItem inside a top-rounded
 * card through AssetsPillContentLambda. SortMenu and FilterMenu read the view model's sorting and
 * display-value flows and send the user's choice back through setSortingMethod and
 * setDisplayValue. AssetsList draws the portrait rows, and AssetsLandscape opens a full-screen
 * dialog that switches between landscape views. AssetsTable maps a row-by-column cell grid onto
 * the shared Table and routes taps to sorting, asset or trade callbacks.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetsDataItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.DisplayValueItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.DisplayValueSettingsItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.SortingMethodItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.SortingSettingsItem
import com.mivetix.android.framework.accountV2.common.presentation.AccountAssetItem
import com.mivetix.android.framework.accountV2.common.presentation.AccountAssetTotalValueItem
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.BottomRoundedList
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.FilterDisplayButton
import com.mivetix.android.framework.common.ui.RotationInfo
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SegmentedControl
import com.mivetix.android.framework.common.ui.SortButton
import com.mivetix.android.framework.common.ui.TableCellType
import com.mivetix.android.framework.common.ui.Table
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import com.mivetix.android.framework.common.ui.model.UiState
import org.koin.androidx.compose.koinViewModel

@Composable
fun AssetsPill(
    modifier: Modifier = Modifier,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (AssetItem.Asset) -> Unit,
    onClose: () -> Unit,
    assetsViewModel: AssetsViewModel = koinViewModel(),
) {
    // Starting from Loading gives UpdateableContent a state before the flow's first emission;
    // lifecycle-aware collection pauses while the screen is not at least started.
    val uiState = assetsViewModel.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)
    TrackerEffect(item = TrackerScreenItem.Account.Assets.Positions)
    // Pulling to refresh only asks the view model to reload; the new data reaches this content
    // through uiState, not through a return value.
    UpdateableContent(
        uiState = uiState.value,
        modifier = modifier,
        onRefresh = { assetsViewModel.refreshAssets() }
    ) { assets: AssetsDataItem ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation()
        ) {
            // Title, sort and filter menus, then the list, the landscape table or the no-assets
            // text, depending on the kind of data.
            remember(assets, assetsViewModel, onAssetClick, onTradeClick, onClose) {
                // The content lambda is rebuilt only when the assets, the view model or a callback
                // changes, and the trailing () calls the stored lambda at once so its UI is drawn
                // inside the Card.
                AssetsPillContentLambda(
                    assets = assets,
                    assetsViewModel = assetsViewModel,
                    onAssetClick = onAssetClick,
                    onTradeClick = onTradeClick,
                    onClose = onClose,
                )
            }()
        }
    }
}

/**
 * Shows the landscape assets view in its own dialog, so it covers the pill and is dismissed
 * separately from it.
 */
@Composable
internal fun AssetsLandscape(
    modifier: Modifier = Modifier,
    assets: AssetsDataItem.AssetsTable,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (AssetItem.Asset) -> Unit,
    onSortingMethodChanged: (SortingMethodItem) -> Unit,
    onClose: () -> Unit
) {
    // Turning off the platform default width lets the dialog span the whole screen; a dismiss
    // request, such as the back button, goes straight to onClose.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SQTheme.colors.container)
        ) {
            // The selected landscape view is saveable, so a rotation or recreation keeps the
            // chosen view instead of resetting it.
            val state = rememberSaveable(init = AssetsLandscapeViewStateInitializer)
            // Labels come from AssetsLandscapeTitleLambda for each entry, and the selection
            // handler is built once per state object so recompositions reuse the same instance.
            SegmentedControl(
                values = LandscapeQuoteListTypeItem.entries,
                // An object cannot be passed as a composable lambda (no runtime bridge)
                valueToStringMapper = { AssetsLandscapeTitleLambda(it) },
                selectedValue = state.value,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = SQTheme.spacings.small),
                onValueSelected = remember(state) { AssetsLandscapeTitleClickLambda(state) },
            )
            // TABLE draws the assets table and HEATMAP the heatmap of the same assets.
            val landscapeContent = remember(assets, onTradeClick, onAssetClick, onSortingMethodChanged) {
                // Keyed on the data and callbacks so AnimatedContent keeps receiving the same
                // content function until one of them changes.
                AssetsLandscapeContentLambda(
                    assets = assets,
                    onTradeClick = onTradeClick,
                    onAssetClick = onAssetClick,
                    onSortingMethodChanged = onSortingMethodChanged,
                )
            }
            // Changing state.value animates from the old view to the new one; landscapeContent
            // gets the AnimatedContent scope as its receiver together with the target view.
            AnimatedContent(
                targetState = state.value,
                label = "assets_table_heatmap_transition",
                // A class instance cannot be passed as a composable lambda (no runtime bridge)
                content = { target -> landscapeContent(this, target) },
            )
        }
    }
}

/**
 * Shows a sort button with a dropdown of sorting methods; it writes the choice to the view model
 * and never sorts anything itself.
 */
@Composable
internal fun SortMenu(
    modifier: Modifier = Modifier,
    assetsViewModel: AssetsViewModel
) {
    // The placeholder has canSort false, so no sort button appears until the view model emits real
    // settings.
    val sortSettings by assetsViewModel.sortingSettings.collectAsState(
        SortingSettingsItem(false, SortingMethodItem.NONE, emptyList(), AssetsViewModel.DEFAULT_DISPLAY_PRICE)
    )
    // When sorting is not allowed, nothing is composed, including the button and the picker state
    // below.
    if (!sortSettings.canSort) return
    // The open or closed flag is saveable, so an open picker stays open across a rotation.
    var showSortingMethodPicker by rememberSaveable(init = ShowSortingMethodPickerState)
    Box(modifier = modifier) {
        // The button toggles the flag, so a second tap closes the picker.
        SortButton { showSortingMethodPicker = !showSortingMethodPicker }
        // Labels depend on displayPrice, so the same sorting method can read differently depending
        // on the price display setting.
        Dropdown(
            items = sortSettings.sortingMethods,
            itemToStringMapper = { stringResource(it.getLabelRes(sortSettings.displayPrice)) },
            selectedItem = sortSettings.selectedSortingMethod,
            isExpanded = showSortingMethodPicker,
            onDismiss = { showSortingMethodPicker = false }
        ) {
            assetsViewModel.setSortingMethod(it)
        }
    }
}

/**
 * Mirrors SortMenu for the display value: it is hidden until showFilters is true and writes the
 * choice back through setDisplayValue.
 */
@Composable
internal fun FilterMenu(
    assetsViewModel: AssetsViewModel,
    modifier: Modifier = Modifier
) {
    val filterSettings by assetsViewModel.displayValueSettings.collectAsState(
        DisplayValueSettingsItem(false, DisplayValueItem.TOTAL_VALUE, emptyList(), AssetsViewModel.DEFAULT_DISPLAY_PRICE)
    )
    if (!filterSettings.showFilters) return
    var showDisplayFilter by rememberSaveable(init = ShowDisplayFilterState)
    Box(modifier = modifier) {
        // The button shows the current choice's label, built from the same displayPrice as the
        // dropdown items so both read alike.
        FilterDisplayButton(
            onClick = { showDisplayFilter = !showDisplayFilter },
            selectedValue = stringResource(filterSettings.selectedDisplayValue.getLabelRes(filterSettings.displayPrice))
        )
        Dropdown(
            items = filterSettings.displayValues,
            itemToStringMapper = { stringResource(it.getLabelRes(filterSettings.displayPrice)) },
            selectedItem = filterSettings.selectedDisplayValue,
            isExpanded = showDisplayFilter,
            onDismiss = { showDisplayFilter = false }
        ) {
            assetsViewModel.setDisplayValue(it)
        }
    }
}

@Composable
internal fun NoAssetsText() {
    // Shown in place of the list when there are no assets, in the same bottom-rounded frame so the
    // card's shape stays the same.
    BottomRoundedCollectionLayout {
        Text(
            text = stringResource(R.string.sq_account_no_assets),
            modifier = Modifier
                .fillMaxWidth()
                .padding(SQTheme.spacings.baseline)
        )
    }
}

/**
 * Draws the portrait list: total-value rows and asset rows in one bottom-rounded list, followed by
 * a hint to rotate the device.
 */
@Composable
internal fun AssetsList(
    modifier: Modifier = Modifier,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (AssetItem.Asset) -> Unit,
    assets: List<AssetItem>
) {
    Column(modifier = modifier) {
        // The row index is ignored; TotalValue and Asset rows get their own composables, and any
        // other AssetItem kind takes up no visible space.
        BottomRoundedList(assets) { _, assetItem ->
            when (assetItem) {
                is AssetItem.TotalValue -> AccountAssetTotalValueItem(totalValue = assetItem)
                is AssetItem.Asset -> AccountAssetItem(
                    asset = assetItem,
                    onAssetClick = onAssetClick,
                    onTradeClick = onTradeClick
                )
                else -> Unit
            }
        }
        // The hint sits below the list on the screen background to point users to the landscape
        // table.
        RotationInfo(
            stringResource(R.string.sq_rotate_device_quote_list),
            Modifier
                .background(SQTheme.colors.background)
                .padding(horizontal = SQTheme.spacings.baseline)
                .fillMaxWidth()
        )
    }
}

/**
 * Adapts the table model to the shared Table: columns come from columnHeaders.size, rows from
 * rowHeaders, and cells[row][column] supplies each content cell.
 */
@Composable
internal fun AssetsTable(
    modifier: Modifier = Modifier,
    cells: List<List<AssetsDataItem.AssetsTable.Cell>>,
    columnHeaders: List<AssetsDataItem.AssetsTable.ColumnHeader>,
    rowHeaders: List<AssetsDataItem.AssetsTable.RowHeader>,
    onTradeClick: (AssetItem.Asset) -> Unit,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onSortingMethodChanged: (SortingMethodItem) -> Unit
) {
    Table(
        columnHeaders.size,
        rowHeaders,
        modifier,
        { index ->
            val header = columnHeaders.getOrNull(index)
            // getOrNull guards indexes past the header list, and a header without labelRes leaves
            // its slot empty.
            val labelRes = header?.labelRes
            if (labelRes != null) {
                Text(
                    text = stringResource(labelRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
                    textAlign = header?.sortingMethod?.textAlign
                )
            }
        },
        { columnIndex, rowIndex, _ ->
            when (val cell = cells[rowIndex][columnIndex]) {
                is AssetsDataItem.AssetsTable.Cell.Text -> {
                    // Colour and alignment follow the column's sorting method, so a column without
                    // one gets null alignment and whatever colour getColor returns for null.
                    Text(
                        text = cell.price.formattedValue,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
                        color = cell.getColor(columnHeaders[columnIndex].sortingMethod),
                        textAlign = columnHeaders[columnIndex].sortingMethod?.textAlign,
                        style = SQTheme.typography.bodyRegular
                    )
                }
                is AssetsDataItem.AssetsTable.Cell.Trade -> {
                    // A trade cell keeps its slot but shows the trade control only while the asset
                    // can be traded, animating it in or out when that changes.
                    AnimatedVisibility(visible = cell.asset.isTradable) {
                        AssetsTableCellContent(cell = cell, onTradeClick = onTradeClick)
                    }
                }
                else -> Unit
            }
        },
        { columnIndex, rowIndex, cellType: TableCellType ->
            when (cellType) {
                // Tapping a header or footer sorts by that column's method, and a column with no
                // sorting method ignores the tap.
                TableCellType.COLUMN_HEADER, TableCellType.COLUMN_FOOTER -> {
                    columnHeaders[columnIndex].sortingMethod?.let { onSortingMethodChanged(it) }
                }
                TableCellType.CONTENT_CELL -> {
                    // The click callback subtracts one from rowIndex before reading cells, while
                    // the content lambda above uses rowIndex as is; for example, a content click
                    // with rowIndex 1 reads cells[0].
                    when (val cell = cells[rowIndex - 1][columnIndex]) {
                        is AssetsDataItem.AssetsTable.Cell.Text -> onAssetClick(cell.asset)
                        is AssetsDataItem.AssetsTable.Cell.Trade -> onTradeClick(cell.asset)
                        else -> Unit
                    }
                }
                else -> Unit
            }
        }
    )
}
