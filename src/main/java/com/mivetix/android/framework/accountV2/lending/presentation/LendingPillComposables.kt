package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Label of the join button.
 */
internal val joinButtonText: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.sq_join_button),
        style = SQTheme.typography.bodyMedium
    )
}

/**
 * Icon of the join button, described by the join button label for accessibility.
 */
internal val joinButtonIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.sq_ic_assets),
        contentDescription = stringResource(id = R.string.sq_join_button)
    )
}
