/*
 * Top-level composable lambdas, each showing one Text looked up from a string resource.
 */
package com.mivetix.android.framework.kycL2.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

/**
 * The RowScope receiver matches a Row-style content slot, such as a button's.
 */
internal val startMessageButtonContent: @Composable RowScope.() -> Unit = {
	Text(stringResource(id = R.string.sq_kycl2_start_message))
}
internal val skipButtonContent: @Composable RowScope.() -> Unit = {
	Text(stringResource(id = R.string.sq_kycl2_skip))
}
