/*
 * Renders the About screen as a navigation destination; its close callback pops the top back stack
 * entry to return to the previous screen.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.aboutMivetix.presentation.AboutMivetix

@Composable
internal fun SQNavHostAboutMivetixContent(
    it: NavBackStackEntry,
    navController: NavHostController,
) {
    AboutMivetix(onCloseClick = { navController.popBackStack() })
}
