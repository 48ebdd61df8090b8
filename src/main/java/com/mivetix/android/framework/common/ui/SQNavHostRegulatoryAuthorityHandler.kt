/*
 * A callable object that opens the entity route for a chosen regulatory authority. It can be
 * passed wherever a (RegulatoryAuthorityItem) -> Unit callback is expected.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthorityItem

internal class SQNavHostRegulatoryAuthorityHandler(private val navController: NavHostController) : (RegulatoryAuthorityItem) -> Unit {
    override fun invoke(regulatoryAuthority: RegulatoryAuthorityItem) {
        // Navigation goes through navigateSafe. The chosen item is the only argument added, under
        // the REGULATORY_AUTHORITY key of the entity route.
        navController.navigateSafe(
            RouteItem.Profile.RegulatoryAuthority.Entity.routeWithParameters(RouteArgumentItem.REGULATORY_AUTHORITY to regulatoryAuthority),
        )
    }
}
