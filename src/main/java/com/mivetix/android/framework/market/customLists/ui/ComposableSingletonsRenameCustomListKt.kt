/*
 * Keeps two fixed parts of the rename dialog as shared composable lambdas: a clear icon and the
 * text of the OK button.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

/**
 * Both strings are looked up when the lambdas are composed, so the text follows the current
 * locale.
 */
internal object `ComposableSingletons$RenameCustomListKt` {
    // Clear icon shown in the rename text field
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.sq_ic_close),
            contentDescription = stringResource(R.string.sq_clear),
        )
    }

    // Label of the confirm button
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.sq_ok),
        )
    }
}
