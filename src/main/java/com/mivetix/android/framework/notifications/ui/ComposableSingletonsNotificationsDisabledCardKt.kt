/*
 * Holds one reusable composable lambda that shows a localized label from string resources inside a
 * row scope, for use as a button's content.
 */
package com.mivetix.android.framework.notifications.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

object `ComposableSingletons$NotificationsDisabledCardKt` {
    // Content of the button that opens the app settings
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.sq_show_app_settings))
    }
}
