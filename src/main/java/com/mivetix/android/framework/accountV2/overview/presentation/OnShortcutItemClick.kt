/*
 * Binds one shortcut item to a click callback as a no-argument function, so invoking it passes
 * that item to onItemClick.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewShortcutItem

private class OnShortcutItemClick(
    private val onItemClick: (AccountOverviewShortcutItem) -> Unit,
    private val item: AccountOverviewShortcutItem,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
