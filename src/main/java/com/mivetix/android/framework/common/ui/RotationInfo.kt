/*
 * Shows a short hint made of a rotate-device icon followed by a message, both drawn in the given
 * color. The color is supplied as LocalContentColor, so the Icon picks it up as its tint without
 * an explicit tint argument. Spacing, padding and text style all come from SQTheme.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.mivetix.android.framework.R

/**
 * A row where we display an informative message about rotating the phone.
 */
@Composable
public fun RotationInfo(message: String, modifier: Modifier = Modifier, color: Color = SQTheme.colors.core03) {
    CompositionLocalProvider(LocalContentColor provides color) {
        // The space under the row is the theme's bottom bar elevation height rather than a spacing
        // value.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
            modifier = modifier.padding(bottom = SQTheme.dimensions.bottomBarElevationHeight)
        ) {
            // The icon has no content description, so screen readers read only the message.
            Icon(
                painter = painterResource(id = R.drawable.sq_ic_rotate_device),
                contentDescription = null
            )
            Text(text = message, style = SQTheme.typography.footnoteRegular)
        }
    }
}
