/*
 * Binds one shortcut item to a click callback so that the callback can be passed as a click
 * handler that takes no parameters.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import com.mivetix.android.framework.accountV2.overview.presentation.model.AccountOverviewShortcutItem

internal class ItemClickAction(
    private val onItemClick: (item: AccountOverviewShortcutItem) -> Unit,
    private val item: AccountOverviewShortcutItem
) : () -> Unit {

    override fun invoke() {
        onItemClick(item)
    }

}
