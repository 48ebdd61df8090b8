/*
 * Stores one composable lambda in a singleton object. It renders the localized modify-request text
 * in the theme's regular body style as a button's row content.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * The property is an internal var, so module code can replace it, and later reads get the new
 * lambda.
 */
object ComposableSingletonsLombardLoanKt {

    // Content of the modify request text button
    internal var modifyRequestButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.sq_modify_request),
            style = SQTheme.typography.bodyRegular,
        )
    }
}
