/*
 * Configures a navigation argument as nullable, so its value may be null when it is read.
 */
package com.mivetix.android.framework.common.ui

import androidx.navigation.NavArgumentBuilder

internal object NullableArgument : (NavArgumentBuilder) -> Unit {

    override fun invoke(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.nullable = true
    }
}
