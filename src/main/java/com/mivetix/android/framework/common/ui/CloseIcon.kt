/*
 * Draws a tappable close icon: an icon button padded by the theme's small spacing, showing the
 * close drawable with its close label as content description.
 */
package com.mivetix.android.framework.common.ui

import android.content.res.Configuration
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.R

@Composable
fun CloseIcon(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(SQTheme.spacings.small)
    ) {
        // The tint defaults to the ambient content color, so the icon matches surrounding content
        // unless the caller passes another color.
        Icon(
            painterResource(R.drawable.sq_ic_close),
            stringResource(R.string.sq_close),
            tint = tint
        )
    }
}

@Preview(name = "CloseIcon Dark", showBackground = true)
@Preview(name = "CloseIcon Light", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun CloseIconPreview() {
    CloseIcon {}
}
