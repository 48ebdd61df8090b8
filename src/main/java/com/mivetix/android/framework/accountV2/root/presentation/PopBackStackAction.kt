package com.mivetix.android.framework.accountV2.root.presentation

import androidx.navigation.NavHostController

/**
 * Returns a callback, and the Boolean from popBackStack is discarded.
 */
internal fun popBackStackAction(navController: NavHostController): () -> Unit = {
  navController.popBackStack()
}
