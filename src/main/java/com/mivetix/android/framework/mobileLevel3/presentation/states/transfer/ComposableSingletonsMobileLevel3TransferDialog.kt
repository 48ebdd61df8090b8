/*
 * Holds two reusable composable lambdas that draw the labels for a close button and a transfer
 * button inside a RowScope. Each one reads its text from a string resource and its typography from
 * SQTheme.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.transfer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Because the lambdas are stored as object properties, each is created once and the same instance
 * is shared by every caller. The transfer label sets no color, so Text falls back to its style or
 * LocalContentColor.
 */
object `ComposableSingletons$MobileLevel3TransferDialogKt` {
    // Label of the close text button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.sq_close),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular
        )
    }

    // Label of the transfer text button
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.sq_l3_transfer),
            style = SQTheme.typography.bodyMedium
        )
    }
}
