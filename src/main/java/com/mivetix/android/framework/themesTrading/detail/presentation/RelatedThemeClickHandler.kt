/*
 * Builds a click callback that opens the theme trading detail route for the clicked related theme,
 * passing its id as the THEME_ID route argument through navigateSafe on the captured controller.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.themesTrading.list.presentation.model.RelatedThemeItem

internal fun relatedThemeClickHandler(
    navController: NavHostController
): (RelatedThemeItem) -> Unit = { theme ->
    navController.navigateSafe(
        RouteItem.Inspiration.ThemeTradingDetail.routeWithParameters(RouteArgumentItem.THEME_ID to theme.id)
    )
}
