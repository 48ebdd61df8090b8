/*
 * Holds a row-scoped composable that renders the localized sq_login string as Text.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

internal object `ComposableSingletons$SQComposableKt` {
    /**
     * The RowScope receiver fits Material button content slots.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
                        Text(stringResource(R.string.sq_login))
                    }
}
