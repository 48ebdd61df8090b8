/*
 * Contract for moving to a Destination; JetpackNavigator implements it with Jetpack Navigation.
 */
package com.mivetix.payments.presentation.navigation

import com.mivetix.payments.presentation.navigation.model.Destination

interface Navigator {
    fun navigate(destination: Destination)
}
