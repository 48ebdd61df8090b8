/*
 * Maps a landscape list type to its localized title through the type's string resource; it is
 * composable because stringResource reads resources from the composition.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

internal object AssetsLandscapeTitleLambda : @Composable (LandscapeQuoteListTypeItem) -> String {
    @Composable
    override fun invoke(it: LandscapeQuoteListTypeItem): String {
        return stringResource(id = it.titleRes)
    }
}
