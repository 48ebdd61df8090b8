/*
 * Holds one shared Row-scoped composable that shows the confirm string in the core08 color
 * resource.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

object `ComposableSingletons$Level3OtpFooterKt` {
    /**
     * As a val on an object, it is created once, and the same lambda instance is handed to every
     * caller.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.sq_confirm), color = colorResource(R.color.sq_core08)) }
}
