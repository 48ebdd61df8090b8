/*
 * Holds one composable lambda in an object so the same instance is reused. The lambda draws the
 * localized cancel text inside a button's row.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

object ComposableSingletonsLombardLoanDisclaimerKt {

    // Content of the cancel text button
    internal var cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.sq_cancel))
    }
}
