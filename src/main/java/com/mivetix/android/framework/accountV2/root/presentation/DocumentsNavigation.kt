/*
 * Returns a click handler that navigates to the documents route through navigateSafe; building the
 * handler navigates nowhere.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteItem

internal fun documentsNavigation(navController: NavHostController) = {
  navController.navigateSafe(RouteItem.Account.Overview.Documents.route)
}
