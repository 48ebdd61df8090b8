/*
 * Renders an information box by delegating to SQBox with a fixed info border colour and filled
 * info icon, passing the caller's modifier, title, optional content and optional close callback
 * through unchanged.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun SQInfoBox(
    modifier: Modifier = Modifier,
    titleString: String,
    contentString: String? = null,
    onClose: (() -> Unit)? = null,
) {
    SQBox(
        modifier = modifier,
        borderColor = SQTheme.colors.info,
        iconRes = R.drawable.cards_icon_info_filled,
        titleString = titleString,
        contentString = contentString,
        onClose = onClose,
    )
}

@Preview
@Composable
private fun SQInfoBoxPreview() {
    // Leaves out onClose, so the preview uses its null default for the close callback.
    SQInfoBox(
        titleString = "Some title",
        contentString = "Some content text below the title"
    )
}
