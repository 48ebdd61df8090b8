/*
 * Provides fixed composable lambdas for a transfer-timeout dialog: a body with a timeout title and
 * message, plus Row-scoped labels for the retry and cancel buttons. The body repeats the generic
 * error dialog's layout, padding, colors and styles, and differs only in its string resources, so
 * a visual change to one may need copying to the other.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

object ComposableSingletons_MobileLevel3RetryDialog {
    /**
     * A full-width column with baseline padding, its children stacked from the top and aligned to
     * the start edge.
     */
    internal val timeoutContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.sq_l3_transfer_timeout_title),
                color = SQTheme.colors.core02,
                style = SQTheme.typography.titleSmallMedium
            )

            // One baseline of space separates the title from the message.
            Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))

            Text(
                text = stringResource(id = R.string.sq_l3_transfer_timeout_message),
                color = SQTheme.colors.core02,
                style = SQTheme.typography.bodyRegular
            )
        }
    }
    /**
     * The retry and cancel labels set no color, so each inherits the content color of the button
     * that hosts it.
     */
    internal val retryButtonLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.sq_l3_retry)) }
    internal val cancelButtonLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.sq_cancel)) }
}
