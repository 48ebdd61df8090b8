/*
 * Looks up the display title of a landscape list type from its string resource id.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

internal object LandscapeQuoteTitle {
    @Composable
    operator fun invoke(item: LandscapeQuoteListTypeItem): String {
        // It must run during composition, because stringResource reads resources from the
        // composition.
        return stringResource(id = item.titleRes)
    }
}
