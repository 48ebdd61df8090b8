/*
 * Draws the favorites star from a shared favorites state. When the state is true it shows a filled
 * star tinted with the theme's secondary color. When it is false it shows an empty star in the
 * current content color.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

internal class FavoritesIcon(
    private val isInFavorites: State<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The icon swaps at once when the state changes. Reading the state's value here makes this
        // composable recompose on every change.
        val iconRes = if (isInFavorites.value) {
            R.drawable.sq_ic_star_filled
        } else {
            R.drawable.sq_ic_star_empty
        }
        // Only the tint is animated, so a toggle fades between the two colors while the star shape
        // changes immediately.
        val color by animateColorAsState(
            if (isInFavorites.value) {
                MaterialTheme.colors.secondary
            } else {
                LocalContentColor.current
            },
            label = "favorites_icon_tint",
        )
        // The content description is the add-to-favorites string in both states.
        Icon(
            painterResource(iconRes),
            stringResource(R.string.sq_add_to_favorites),
            modifier = Modifier.size(SQTheme.dimensions.quoteIconSize),
            tint = color,
        )
    }
}
