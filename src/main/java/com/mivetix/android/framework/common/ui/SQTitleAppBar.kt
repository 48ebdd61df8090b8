/*
 * Draws a flat top app bar with a back button and a one-line title, using the app's own title
 * typography with Material colors for the background and icon tint.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun SQTitleAppBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    title: String,
) {
    // The background comes from MaterialTheme rather than SQTheme colors, and noElevation removes
    // the shadow so the bar blends into the screen.
    TopAppBar(
        title = {
            Text(title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = SQTheme.typography.titleMediumRegular)
        }, modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // With a null content description, accessibility services get no label for this
                // back button.
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface
                )
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppBarDefaults.noElevation())
}
