/*
 * Builds the positions screen state. A refresh trigger restarts a combine of the sorted assets,
 * the total value, the chosen display value and the screen orientation. That combine chooses
 * between a no-assets notice, a landscape table with heatmap and a portrait list. The sorting and
 * display-value settings are combined with the price kind read from the first asset, and the
 * setters forward choices to the use cases by enum name.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.assets.domain.AssetsUseCases
import com.mivetix.android.framework.accountV2.assets.domain.model.DisplayValueEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.SortingMethodEntity
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetHeatmapItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetsDataItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.DisplayPriceItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.DisplayValueItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.DisplayValueSettingsItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.SortingMethodItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.SortingSettingsItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.ui.model.OrientationItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Positions as a list in portrait and as a table in landscape; the list starts with the total
 * value of the securities.
 */
class AssetsViewModel(
    private val useCases: AssetsUseCases,
    uiModelViewModel: UiStateViewModel,
) : ViewModel() {

    /**
     * Each value it emits restarts the uiState pipeline through flatMapLatest.
     */
    private val assetsRefresh = RefreshableFlow()

    /**
     * The assets tell whether prices are bids or last prices; the first asset decides.
     */
    private val displayPrice: Flow<DisplayPriceItem> = useCases.getAssets().map { result ->
        result.getOrNull()?.firstOrNull()?.let { DisplayPriceItem.fromEntity(it.displayPrice) } ?: DEFAULT_DISPLAY_PRICE
    }

    /**
     * flatMapLatest cancels the previous combine on every refresh, so a slow earlier load cannot
     * overwrite a newer one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<UiState<AssetsDataItem>> = assetsRefresh
        .flatMapLatest {
            // combine emits only once all four flows have produced a value, and again on any later
            // change. Only a failed asset result fails the state; a failed total value just leaves
            // out the total row.
            combine(
                useCases.getAssets(),
                useCases.getAssetsTotalValue(),
                useCases.getDisplayValueSettings(),
                uiModelViewModel.orientation,
            ) { assetsResult, totalValueResult, displayValueSettings, orientation ->
                assetsResult.mapCatching { assets ->
                    val displayValue = displayValueSettings.selectedDisplayValue
                    // Assets arrive already sorted by the use case, and the items keep that order;
                    // an exception thrown here becomes a failed Result through mapCatching.
                    val items = assets.map { AssetItem.Asset.fromEntity(it, displayValue) }
                    when {
                        // This is checked before the landscape branch, which calls assets.first()
                        // and would throw on an empty list.
                        items.isEmpty() -> AssetsDataItem.NoAssets
                        // The table takes its price label from the first asset and has no total
                        // value row.
                        orientation is OrientationItem.Landscape -> AssetsDataItem.AssetsTable.fromAssets(
                            assets = items,
                            heatmap = assets.map { AssetHeatmapItem.fromEntity(it, displayValue) },
                            displayPrice = DisplayPriceItem.fromEntity(assets.first().displayPrice),
                        )
                        else -> AssetsDataItem.AssetsList(
                            listOfNotNull(totalValueResult.getOrNull()?.let { AssetItem.TotalValue.fromEntity(it) }) + items
                        )
                    }
                }
            }
        }
        .asUiStateResult()

    /**
     * Waits for displayPrice, so nothing is emitted until the assets have loaded once; a failed or
     * empty load falls back to LAST.
     */
    val sortingSettings: Flow<SortingSettingsItem> =
        combine(useCases.getSortingSettings(), displayPrice) { settings, displayPrice ->
            SortingSettingsItem.fromEntity(settings, displayPrice)
        }

    val displayValueSettings: Flow<DisplayValueSettingsItem> =
        combine(useCases.getDisplayValueSettings(), displayPrice) { settings, displayPrice ->
            DisplayValueSettingsItem.fromEntity(settings, displayPrice)
        }

    fun refreshAssets() {
        assetsRefresh.refresh()
    }

    /**
     * Relies on SortingMethodItem and SortingMethodEntity sharing constant names; an unmatched
     * name makes valueOf throw IllegalArgumentException.
     */
    fun setSortingMethod(sortingMethod: SortingMethodItem) {
        useCases.setSortingMethod(SortingMethodEntity.valueOf(sortingMethod.name))
    }

    /**
     * Uses the same name matching against DisplayValueEntity.
     */
    fun setDisplayValue(displayValue: DisplayValueItem) {
        useCases.setDisplayValue(DisplayValueEntity.valueOf(displayValue.name))
    }

    companion object {
        /**
         * Used whenever no asset is available to decide the price kind.
         */
        val DEFAULT_DISPLAY_PRICE = DisplayPriceItem.LAST
    }
}
