/*
 * Pops the back stack through the mobile level 3 root route inclusive, so the entry beneath that
 * root becomes current.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.model.RouteItem

internal class TransferPopToRootInclusiveAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack(route = RouteItem.MobileLevel3.Root.route, inclusive = true)
    }
}
