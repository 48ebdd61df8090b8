/*
 * Pops the back stack down to the mobile level 3 root route, keeping that root entry as the new
 * top destination.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.model.RouteItem

internal class ManualPopToRootAction(private val navController: NavHostController) : () -> Unit {

    override fun invoke() {
        navController.popBackStack(route = RouteItem.MobileLevel3.Root.route, inclusive = false)
    }
}
