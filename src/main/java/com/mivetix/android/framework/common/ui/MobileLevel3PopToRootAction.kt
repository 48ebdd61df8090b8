/*
 * Pops back to the mobile level 3 root route without removing it, so that root becomes the visible
 * destination again.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.model.RouteItem

internal class MobileLevel3PopToRootAction(private val navController: NavHostController) : () -> Unit {

    override fun invoke() {
        navController.popBackStack(route = RouteItem.MobileLevel3.Root.route, inclusive = false)
    }
}
