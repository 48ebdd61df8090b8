/*
 * Hosts the customer care contact screen inside the navigation graph and wires its close action to
 * pop this destination off the back stack.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.contact.presentation.ContactCustomerCare

@Composable
internal fun SQNavHostContactCustomerCareContent(
    it: NavBackStackEntry,
    navController: NavHostController,
) {
    ContactCustomerCare(onCloseClick = { navController.popBackStack() })
}
