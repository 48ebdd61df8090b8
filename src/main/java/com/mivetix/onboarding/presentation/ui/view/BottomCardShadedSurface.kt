/*
 * Wraps caller content in a bottom card: a column whose background fades from transparent at the
 * top to the onboarding separator colour at the bottom, then a 16 dp gap, then an elevated surface
 * holding the content. The gradient shows through the gap above the card, so a shaded band sits
 * over the card's top edge.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

@Composable
fun BottomCardShadedSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    Column(
        modifier =
            modifier.background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        colorResource(R.color.onboarding_separator_line)
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The gap leaves the top of the gradient uncovered; without it the surface would hide the
        // shaded band above the card.
        Spacer(modifier = Modifier.height(16.dp))
        // Only the top corners are rounded, at 24 dp, and the bottom corners are square.
        Surface(
            shape =
                MaterialTheme.shapes.large.copy(
                    topStart = CornerSize(24.dp),
                    topEnd = CornerSize(24.dp),
                    bottomEnd = CornerSize(0.dp),
                    bottomStart = CornerSize(0.dp)
                ),
            elevation = 18.dp
        ) {
            content()
        }
    }
}
