/*
 * Keeps two composable lambdas as vals of a singleton object, so each lambda is created once and
 * the same instance is passed on every composition.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.R
import com.mivetix.android.framework.common.ui.SQTheme

// Shared composable lambdas used by the widget configuration screen.
object ComposableSingletonsQuotesWidgetConfigurationKt {

    /**
     * Takes no receiver, so it fits any plain composable slot; it shows the app's widget title in
     * the theme's titleMediumRegular style.
     */
    internal val WidgetTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.widget_title),
            style = SQTheme.typography.titleMediumRegular,
        )
    }

    /**
     * The RowScope receiver means it can only fill a Row-scoped content slot, such as a button's
     * content.
     */
    internal val AddButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = com.mivetix.android.framework.R.string.sq_add),
        )
    }
}
