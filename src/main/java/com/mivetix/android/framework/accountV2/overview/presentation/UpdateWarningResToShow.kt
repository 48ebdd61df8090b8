/*
 * No-argument action that copies a shortcut item's warningRes into a shared MutableIntState, so
 * anything reading that state sees the item's warning resource after invocation.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.runtime.MutableIntState

import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewShortcutItem

private class UpdateWarningResToShow(
    private val item: AccountOverviewShortcutItem,
    private val warningResToShow: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        warningResToShow.intValue = item.warningRes
    }
}
