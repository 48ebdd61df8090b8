/*
 * Shows the framework's loading string as centered caption text in the theme's core03 colour, with
 * the caller placing and sizing it through the modifier.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

@Composable
fun LoadingMessage(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = com.mivetix.android.framework.R.string.sq_loading),
        modifier = modifier,
        textAlign = TextAlign.Center,
        color = SQTheme.colors.core03,
        style = SQTheme.typography.captionRegular,
    )
}
