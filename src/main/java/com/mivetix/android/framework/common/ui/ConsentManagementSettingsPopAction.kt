/*
 * A function object whose invocation pops the top entry off the navigation controller's back
 * stack.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController

internal class ConsentManagementSettingsPopAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}
