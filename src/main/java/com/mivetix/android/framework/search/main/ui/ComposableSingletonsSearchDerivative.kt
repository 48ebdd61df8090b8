/*
 * Defines two small search-result pieces that can only be called inside an
 * AnimatedVisibilityScope, so the parent's enter and exit animation shows and hides them.
 */
package com.mivetix.android.framework.search.main.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
internal fun AnimatedVisibilityScope.NoResults() {
    // Colour and caption style come from SQTheme, so the message follows the current theme.
    Text(
        text = stringResource(R.string.sq_no_results),
        color = SQTheme.colors.core03,
        style = SQTheme.typography.captionRegular
    )
}

@Composable
internal fun AnimatedVisibilityScope.SearchResultDivider() {
    // The theme's xSmall top padding puts space between the divider and the content above it.
    SQDivider(
        modifier = Modifier
            .padding(top = SQTheme.spacings.xSmall)
    )
}
