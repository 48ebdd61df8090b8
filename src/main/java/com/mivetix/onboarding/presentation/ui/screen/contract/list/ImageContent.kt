/*
 * Passes a vector icon, its description and the caller's modifier unchanged to Compose's Image.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.list

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** An image drawn from a vector with its content description. */
@Composable
internal fun ImageContent(
    icon: ImageVector,
    iconDescription: String,
    modifier: Modifier = Modifier,
) {
    // Size and scaling come only from the passed modifier and Image's defaults.
    Image(
        imageVector = icon,
        contentDescription = iconDescription,
        modifier = modifier,
    )
}
