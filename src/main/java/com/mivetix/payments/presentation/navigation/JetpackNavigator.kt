/*
 * Carries out navigation on a given NavController: Destination.Up pops back, and every other
 * destination is resolved to NavDirections and navigated. The companion helpers build a
 * short-lived navigator for each call.
 */
package com.mivetix.payments.presentation.navigation

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.mivetix.payments.presentation.navigation.model.Destination

class JetpackNavigator(
    private val navController: NavController
) : Navigator {

    override fun navigate(destination: Destination) {
        // Up has no action to resolve, so it is handled before the resolver, which has no case for
        // it and would throw.
        if (destination == Destination.Up) {
            navController.navigateUp()
            return
        }

        navController.navigate(JetpackDestinationResolver.resolve(destination))
    }

    companion object {
        fun navigate(fragment: Fragment, destination: Destination) {
            // Looks up the controller that hosts this fragment.
            val jetpackNavigator = JetpackNavigator(fragment.findNavController())
            jetpackNavigator.navigate(destination)
        }

        fun navigate(activity: Activity, navController: NavController, destination: Destination) {
            val jetpackNavigator = JetpackNavigator(navController)
            jetpackNavigator.navigate(destination)
        }
    }
}
