package com.mivetix.android.framework.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

/**
 * The destinations of a feature library, added to a host's navigation graph with register().
 */
interface ModuleNavigation {
    fun NavGraphBuilder.addDestinations(navController: NavController)
}
