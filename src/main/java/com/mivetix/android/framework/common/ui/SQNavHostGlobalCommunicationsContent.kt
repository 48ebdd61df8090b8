/*
 * Places the global communications screen in the navigation graph, where the profile popup can
 * open it. Closing the screen pops the back stack and returns to the entry below it.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.accountV2.globalCommunications.presentation.GlobalCommunicationsScreen

@Composable
internal fun SQNavHostGlobalCommunicationsContent(
    it: NavBackStackEntry,
    navController: NavHostController,
) {
    GlobalCommunicationsScreen(onCloseClick = { navController.popBackStack() })
}
