/*
 * Renders a flat Material button that shows a string resource and, if asked, a trailing icon. The
 * caller passes the text and icon as resource ids. Both are resolved during composition and laid
 * out left to right, centred vertically.
 */
package com.mivetix.android.framework.common.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun SQIconableButton(
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    @StringRes textId: Int,
    @DrawableRes endIconId: Int = 0,
    onClick: () -> Unit,
) {
    // Elevation is turned off so the button draws flat. The caller's modifier and colors are
    // passed unchanged to the Material Button.
    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = ButtonDefaults.noElevation(),
        colors = colors,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(id = textId))
            // An icon id of 0 means no trailing icon
            if (endIconId != 0) {
                // The icon is decorative, so it has no content description, and it sits xSmall
                // theme spacing after the text.
                Icon(
                    painter = painterResource(id = endIconId),
                    contentDescription = null,
                    modifier = Modifier.padding(start = SQTheme.spacings.xSmall),
                )
            }
        }
    }
}
