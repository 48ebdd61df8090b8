/*
 * Draws a centered, static error state for the account switcher: an error illustration above a
 * short title and a muted retry hint. It takes no parameters or state, so it only shows fixed text
 * from string resources.
 */
package com.mivetix.android.framework.switchAccount.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
internal fun SwitchAccountErrorContent() {
    // Centers children both ways; the baseline padding surrounds the whole block.
    Column(
        modifier = Modifier.padding(SQTheme.spacings.baseline),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified leaves the drawable's own colors untinted.
        Icon(
            painter = painterResource(id = R.drawable.sq_error_state),
            contentDescription = stringResource(id = R.string.sq_open_profile_details),
            tint = Color.Unspecified
        )
        // Baseline top padding separates the title from the icon.
        Text(
            modifier = Modifier.padding(top = SQTheme.spacings.baseline),
            text = stringResource(R.string.sq_service_unavailable_short),
            style = SQTheme.typography.titleSmallMedium
        )
        // Smaller top spacing and the sq_core02 color set this line apart as secondary text.
        Text(
            modifier = Modifier.padding(top = SQTheme.spacings.small),
            text = stringResource(R.string.sq_try_again_later),
            style = SQTheme.typography.bodyRegular,
            color = colorResource(id = R.color.sq_core02)
        )
    }
}
