/*
 * A callable object that leaves the regulatory authority flow by popping the top back stack entry.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavHostController

internal class SQNavHostRegulatoryAuthorityBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
