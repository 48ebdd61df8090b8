/*
 * Navigation options block that sets launchSingleTop, so reaching the top destination reuses it.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavOptionsBuilder

internal object SingleTopNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }
}
