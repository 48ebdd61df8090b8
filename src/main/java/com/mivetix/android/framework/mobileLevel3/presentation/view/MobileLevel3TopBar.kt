/*
 * Renders a flat top app bar with no title and only a back-arrow button, which calls the caller's
 * onBackClick when tapped. The bar uses the theme background colour, and noElevation removes its
 * shadow, so it blends into the screen below.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.view

import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.common.ui.noElevation

@Composable
fun MobileLevel3TopBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit
) {
    // The title is an empty lambda, so the bar shows only the navigation icon.
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBackClick,
                content = {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = stringResource(id = android.R.string.cancel)
                    )
                },
            )
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppBarDefaults.noElevation(),
    )
}

@Preview
@Composable
private fun MobileLevel3TopBarPreview() {
    // Preview passes a no-op click handler.
    MobileLevel3TopBar(onBackClick = { })
}
