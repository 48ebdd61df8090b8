package com.mivetix.android.framework.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.mivetix.cards.presentation.graph.cardNavigationGraph

/**
 * The cards library's screens inside the account tab.
 */
class CardModuleNavigation : ModuleNavigation {
    override fun NavGraphBuilder.addDestinations(navController: NavController) {
        cardNavigationGraph(navController)
    }
}
