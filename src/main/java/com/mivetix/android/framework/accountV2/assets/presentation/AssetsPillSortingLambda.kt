/*
 * Forwards each chosen sorting method to the assets view model, so sorting done in the table view
 * is applied by the view model.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import com.mivetix.android.framework.accountV2.assets.presentation.model.SortingMethodItem

internal class AssetsPillSortingLambda(
    private val assetsViewModel: AssetsViewModel,
) : (SortingMethodItem) -> Unit {
    override fun invoke(item: SortingMethodItem) {
        assetsViewModel.setSortingMethod(item)
    }
}
