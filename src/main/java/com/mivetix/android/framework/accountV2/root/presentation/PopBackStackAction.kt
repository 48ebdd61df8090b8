/*
 * Provides one back action in two forms, a lambda and a function-type class; each call pops the
 * back stack once.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.navigation.NavHostController

internal fun popBackStackAction(navController: NavHostController): () -> Unit = {
  navController.popBackStack()
}

internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}
