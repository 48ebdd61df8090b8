/*
 * Draws a rating as a row of star icons, one for each unit of maxRating. Each star is shown as
 * empty, half filled or filled by comparing its index with rating. The whole row has a single
 * spoken description made from a string resource, and the stars themselves have none.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.R

/**
 * Display a row of rating Star.
 */
@Composable
public fun RatingBar(
    rating: Float,
    maxRating: Int,
    modifier: Modifier = Modifier,
    iconsSpacing: Dp = 0.dp,
    iconWidth: Dp = Dp.Unspecified,
) {
    val description = stringResource(
        id = R.string.sq_rating_description,
        rating,
        maxRating,
    )
    Row(
        modifier = modifier.semantics(mergeDescendants = true) {
            contentDescription = description
        },
        horizontalArrangement = Arrangement.spacedBy(iconsSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        repeat(maxRating) {
            // For rating 2.5 and maxRating 5, stars 0 and 1 are filled, star 2 is half filled
            // because 2 < 2.5 < 3, and stars 3 and 4 are empty; any fraction, such as 2.1 or 2.9,
            // gives a half star.
            val icon: Int = when {
                rating == 0f || it >= rating -> R.drawable.sq_ic_star_empty
                it.toInt() < rating && rating < (it + 1) -> R.drawable.sq_ic_star_half_filled
                else -> R.drawable.sq_ic_star_filled
            }

            // Dp.Unspecified is NaN, so each icon keeps its own size unless a width is passed.
            val iconModifier = if (!iconWidth.value.isNaN()) {
                Modifier.size(iconWidth)
            } else {
                Modifier
            }

            Icon(
                painterResource(icon),
                modifier = iconModifier,
                contentDescription = null,
                tint = SQTheme.colors.warning,
            )
        }
    }
}
