/*
 * Resolves an account tab item's string resource id into its label text; must be called from a
 * composable.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.market.detail.ui.model.AccountTabItem

internal object QuoteAccountTabLabel {
    @Composable
    operator fun invoke(item: AccountTabItem): String = stringResource(id = item.labelRes)
}
