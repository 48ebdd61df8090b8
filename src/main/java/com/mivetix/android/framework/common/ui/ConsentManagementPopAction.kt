/*
 * A function object that, when invoked, pops the top destination off the given navigation
 * controller's back stack.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController

internal class ConsentManagementPopAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}
