/*
 * Turns a menu item into its label by reading the item's string resource, so it can only be called
 * during composition.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.market.detail.ui.model.QuoteDetailMenuItem

internal object MenuItemLabel : @Composable (QuoteDetailMenuItem) -> String {
    @Composable
    override operator fun invoke(item: QuoteDetailMenuItem) = stringResource(item.labelRes)
}
