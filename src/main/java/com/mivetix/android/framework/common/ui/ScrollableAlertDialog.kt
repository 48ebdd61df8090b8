/*
 * Builds alert dialogs whose body scrolls vertically. The first overload wraps the given text in
 * HtmlText with theme padding and body style, then hands it to the second overload. The second
 * overload keeps one scroll state and passes SQDialog a body made of the content in a scrolling
 * box between two one-pixel gradient dividers. Each divider animates in or out with the scroll
 * position. The primary button falls back to the dismiss callback when no click handler is
 * supplied.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * An extension to [SQDialog] that renders the given HTML text inside a scrollable content area.
 */
@Composable
fun ScrollableAlertDialog(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    title: String?,
    text: CharSequence,
    primaryButtonText: String,
    onPrimaryButtonClick: (() -> Unit)? = null,
    secondaryButton: @Composable (() -> Unit)? = null,
    onDismissRequested: () -> Unit,
) = ScrollableAlertDialog(
    modifier = modifier,
    isVisible = isVisible,
    title = title,
    content = {
        HtmlText(
            text = text,
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            style = SQTheme.typography.bodyRegular
        )
    },
    primaryButtonText = primaryButtonText,
    onPrimaryButtonClick = onPrimaryButtonClick,
    secondaryButton = secondaryButton,
    onDismissRequested = onDismissRequested
)

/**
 * An extension to [SQDialog] that wraps its content in a vertically scrolling area
 * and shows an edge indicator while more content lies above or below the visible part
 */
@Composable
fun ScrollableAlertDialog(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    title: String?,
    content: @Composable BoxScope.() -> Unit,
    primaryButtonText: String,
    fillHeight: Boolean = false,
    onPrimaryButtonClick: (() -> Unit)? = null,
    secondaryButton: @Composable (() -> Unit)? = null,
    onDismissRequested: () -> Unit,
) {
    // Remembered across recompositions and read by the scroll box and both dividers, so all three
    // track the same offset, which runs from 0 at the top to maxValue at the bottom.
    val scrollState = rememberScrollState()

    SQDialog(
        modifier = modifier,
        isVisible = isVisible,
        title = title,
        content = {
            AnimatedVisibility(
                visible = scrollState.value > 0,
            ) {
                // The top divider shows only once the body is scrolled past its top (value > 0).
                // Its gradient fades from translucent black to transparent, shading the content
                // hidden above.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color(0x1F000000), Color.Transparent)
                            )
                        ),
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f, fillHeight)
                    .verticalScroll(scrollState),
            ) {
                // The surrounding box is weighted with fill set by fillHeight. When fillHeight is
                // false, the box may stay smaller than its weighted share, so short content does
                // not stretch the dialog.
                content()
            }
            AnimatedVisibility(
                visible = scrollState.value < scrollState.maxValue,
            ) {
                // The bottom divider shows while value < maxValue, meaning more content lies
                // below. When the content fits, maxValue and value are both 0, so neither divider
                // appears.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color(0x1F000000)
                                )
                            )
                        ),
                )
            }
        },
        primaryButton = {
            TextButton(onClick = onPrimaryButtonClick ?: onDismissRequested) {
                // The button uses onDismissRequested when onPrimaryButtonClick is null, so a
                // button without its own handler acts as a dismiss request.
                Text(text = primaryButtonText)
            }
        },
        secondaryButton = secondaryButton,
        onDismissRequested = onDismissRequested
    )
}
