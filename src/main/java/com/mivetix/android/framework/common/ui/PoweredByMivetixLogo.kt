/*
 * Draws the powered-by logo drawable as a full-width icon, padded by the theme's baseline spacing.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.mivetix.android.framework.R

@Composable
fun PoweredByMivetixLogo(
    modifier: Modifier = Modifier,
) {
    // Color.Unspecified leaves the drawable's own colors untouched, and the null content
    // description marks the logo as decorative for accessibility.
    Icon(
        painter = painterResource(id = R.drawable.sq_ic_powered_by_mivetix),
        contentDescription = null,
        modifier = modifier
            .padding(SQTheme.spacings.baseline)
            .fillMaxWidth(),
        tint = Color.Unspecified,
    )
}
