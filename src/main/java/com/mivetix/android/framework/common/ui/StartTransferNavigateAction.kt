/*
 * When invoked, navigates through the navigateSafe extension to the mobile level 3 start transfer
 * route and returns whatever that call returns.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteItem

internal class StartTransferNavigateAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() =
        navController.navigateSafe(route = RouteItem.MobileLevel3.StartTransfer.route)
}
