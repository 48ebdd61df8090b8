/*
 * Renders a full-width body paragraph for an animated-content transition, where the target state
 * is a string resource id whose text is parsed as HTML into styled text.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString

/**
 * Here it is the string resource id, and the 12 dp bottom padding spaces the paragraph from
 * whatever is laid out below it.
 */
internal val ActionListTextContent: @Composable AnimatedContentScope.(Int) -> Unit = {
    Text(
        text = stringResource(it).toHtmlAnnotatedString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        style = MaterialTheme.typography.body1,
    )
}
