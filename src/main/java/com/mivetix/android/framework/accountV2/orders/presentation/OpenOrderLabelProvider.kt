/*
 * Composable lookup that turns an option item's string resource id into its text through
 * stringResource, so it can only be called during composition.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderOptionItem

internal object OpenOrderLabelProvider {
    @Composable
    operator fun invoke(item: OpenOrderOptionItem): String = stringResource(item.labelRes)
}
