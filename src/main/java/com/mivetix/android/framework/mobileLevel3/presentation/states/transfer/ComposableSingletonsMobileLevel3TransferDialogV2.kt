/*
 * Provides the transfer and close button labels as shared composable lambdas for a RowScope. Each
 * one draws a single Text from a string resource.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.transfer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * The transfer label takes its color from R.color.sq_core08 through colorResource and keeps the
 * default text style. The close label uses the SQTheme core02 color with bodyMedium typography. As
 * object properties, both lambdas are built once and reused.
 */
object ComposableSingletonsMobileLevel3TransferDialogV2 {
    // Label of the transfer button
    internal val transferButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.sq_l3_transfer),
            color = colorResource(id = R.color.sq_core08)
        )
    }

    // Label of the close text button
    internal val closeButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.sq_close),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyMedium
        )
    }
}
