/*
 * Navigates to the quote detail root route through the navigateSafe extension. The stock key
 * string it is invoked with is placed in the route as the STOCK_KEY parameter by
 * routeWithParameters.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem

internal class QuoteDetailNavigateAction(
    private val navController: NavHostController
) : (String) -> Unit {

    override fun invoke(stockKey: String) {
        navController.navigateSafe(
            route = RouteItem.QuoteDetail.Root.routeWithParameters(
                RouteArgumentItem.STOCK_KEY to stockKey
            )
        )
    }
}
