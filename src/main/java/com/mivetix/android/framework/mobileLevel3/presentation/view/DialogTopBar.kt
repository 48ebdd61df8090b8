/*
 * Draws a dialog header with a centered title and a close icon pinned to the end edge. Tapping the
 * icon calls onDismiss.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
fun DialogTopBar(title: String, onDismiss: () -> Unit) {
    // Box stacks its children. CenterEnd places the close icon at the end edge, while the
    // full-width title stays centered.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // The equal xxLarge padding on both sides keeps the title centered on the whole bar, and
        // long titles wrap inside it.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.xxLarge),
            textAlign = TextAlign.Center,
            style = SQTheme.typography.titleMediumRegular,
        )

        // Drawn after the Text, so the icon sits above it and receives taps where they overlap.
        CloseIcon(onClick = onDismiss)
    }
}

@Composable
@Preview
private fun DialogTopBarPreview() {
    // The trailing lambda is onDismiss. It is empty because the preview has nothing to close.
    DialogTopBar(title = "Test Title") {}
}
