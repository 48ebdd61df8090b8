/*
 * Pops every entry above the mobile level 3 root route and the root as well, so the destination
 * below it becomes current.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.model.RouteItem

internal class ManualPopToRootInclusiveAction(private val navController: NavHostController) :
    () -> Unit {

    override fun invoke() {
        navController.popBackStack(route = RouteItem.MobileLevel3.Root.route, inclusive = true)
    }
}
