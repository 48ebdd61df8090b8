/*
 * Pops the back stack through and including the mobile level 3 root route, leaving whatever lay
 * beneath the root on top.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.model.RouteItem

internal class MobileLevel3PopToRootInclusiveAction(private val navController: NavHostController) :
    () -> Unit {

    override fun invoke() {
        navController.popBackStack(route = RouteItem.MobileLevel3.Root.route, inclusive = true)
    }
}
