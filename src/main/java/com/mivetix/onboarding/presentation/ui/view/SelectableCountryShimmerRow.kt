/*
 * Draws a loading placeholder for a country row: a circular shimmer the size of a flag beside a
 * bar that fills the remaining width. Each shape is its own ShimmerAnimation, so each runs its own
 * sweep on the container background.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.COUNTRY_FLAG_DEFAULT

@Composable
fun SelectableCountryShimmerRow() {
    // Vertical centering lines the 24 dp bar up with the flag circle, whose height comes from
    // COUNTRY_FLAG_DEFAULT.
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.mivetix_container)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ShimmerAnimation(
            Modifier
                .padding(start = 17.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                .size(COUNTRY_FLAG_DEFAULT.dp),
            CircleShape
        )
        // weight(1f) gives the bar all the width the circle and its paddings leave, and the bar's
        // 12 dp end padding is taken from inside that share.
        ShimmerAnimation(
            Modifier
                .padding(end = 12.dp, top = 12.dp, bottom = 12.dp)
                .height(24.dp)
                .weight(1f),
            RoundedCornerShape(1.dp)
        )
    }
}
