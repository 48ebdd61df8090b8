/*
 * Shows a full-width text button that toggles between two labels for expanding or collapsing
 * content, and shows a spinner instead while loading.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.R

/**
 * isActive selects textActive, so with the default labels an active button reads as show less and
 * an inactive one as show more.
 */
@Composable
fun ShowMoreButton(
    isActive: Boolean,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    textActive: String = stringResource(R.string.sq_show_less),
    textInactive: String = stringResource(R.string.sq_show_more),
    onClick: () -> Unit
) {
    // While loading, the spinner replaces the button entirely, so onClick cannot fire and the
    // caller's modifier is not applied.
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(SQTheme.dimensions.textButtonHeight)
                .padding(SQTheme.spacings.xSmall)
        )
    } else {
        // Zero content padding and a rectangular shape let the label sit in a full-width bar of
        // the theme's text button height.
        TextButton(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth()
                .height(SQTheme.dimensions.textButtonHeight),
            shape = RectangleShape,
            contentPadding = PaddingValues(0.dp),
        ) {
            Text(
                if (isActive) textActive else textInactive
            )
        }
    }
}
