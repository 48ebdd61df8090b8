/*
 * Binds one related theme to a click callback, giving a no-argument action for an onClick
 * parameter.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import com.mivetix.android.framework.themesTrading.list.presentation.model.RelatedThemeItem

internal class RelatedThemeClickAction(
    private val onRelatedThemeClicked: (RelatedThemeItem) -> Unit,
    private val relatedTheme: RelatedThemeItem,
) : () -> Unit {

    override fun invoke() {
        // Every click reports the same theme that was fixed at construction.
        onRelatedThemeClicked(relatedTheme)
    }
}
