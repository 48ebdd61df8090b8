/*
 * Provides two fixed composable lambdas for a generic error dialog: a body with a title and a
 * description read from string resources, and a Row-scoped label showing the OK string. Each is a
 * val on an object, so it is built once and reused wherever it is passed as dialog content or
 * button text.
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

object ComposableSingletons_MobileLevel3GenericErrorDialog {
    /**
     * Nests its own Column inside the caller's ColumnScope, filling the width with baseline
     * padding on all sides.
     */
    internal val genericErrorContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title and description share the core02 color, so only the typography style sets
            // the title apart.
            Text(
                text = stringResource(id = R.string.sq_l3_generic_error_title),
                color = SQTheme.colors.core02,
                style = SQTheme.typography.titleSmallMedium
            )

            // The gap between title and description is one baseline, the same as the outer
            // padding.
            Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))

            Text(
                text = stringResource(id = R.string.sq_l3_generic_error_description),
                color = SQTheme.colors.core02,
                style = SQTheme.typography.bodyRegular
            )
        }
    }
    /**
     * No color is set here, unlike the confirm footer label, so the text takes the content color
     * of its surrounding button.
     */
    internal val okButtonLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.sq_ok)) }
}
