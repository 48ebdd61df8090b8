/*
 * Builds a content lambda for an animated visibility block that shows the full quote's message as
 * error-coloured text with theme padding.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem

/**
 * It returns a lambda instead of drawing directly, so the caller can hand it to an animated
 * visibility scope as content. A null message shows as empty text.
 */
private fun bidAskBlocksAnimatedContent(
    fullquote: TradingMaskFullquoteItem
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = fullquote.message ?: "",
        modifier = Modifier.padding(
            horizontal = SQTheme.spacings.baseline,
            vertical = SQTheme.spacings.small
        ),
        color = MaterialTheme.colors.error,
        style = SQTheme.typography.bodyRegular
    )
}
