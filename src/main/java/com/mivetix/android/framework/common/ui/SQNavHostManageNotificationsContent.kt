/*
 * Shows the notification management screen as a navigation destination and returns to the previous
 * entry by popping the back stack on close.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.notifications.ui.ManageNotifications

@Composable
internal fun SQNavHostManageNotificationsContent(it: NavBackStackEntry, navController: NavHostController) {
    ManageNotifications(onCloseClick = { navController.popBackStack() })
}
