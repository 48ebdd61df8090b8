/*
 * Binds one custom list to the selection callback as a no-argument click handler, so calling it
 * passes that list on.
 */
package com.mivetix.android.framework.market.detail.ui

import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem

internal class CustomListPickerItemClick(
    private val onCustomListSelected: (CustomListItem) -> Unit,
    private val customList: CustomListItem,
) : () -> Unit {
    override fun invoke() {
        onCustomListSelected(customList)
    }
}
