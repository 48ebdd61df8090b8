/*
 * Adds one lazy-list item that shows RelatedThemesCard for the theme's relatedThemes, with clicks
 * turned into navigation by relatedThemeClickHandler.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavHostController
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem

internal fun relatedThemesItem(
    theme: ThemeTradingItem,
    navController: NavHostController,
): LazyListScope.() -> Unit = {
    item {
        RelatedThemesCard(
            relatedThemes = theme.relatedThemes,
            onThemeClick = relatedThemeClickHandler(navController),
        )
    }
}
