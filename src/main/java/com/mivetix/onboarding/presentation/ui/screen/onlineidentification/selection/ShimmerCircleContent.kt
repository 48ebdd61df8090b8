/*
 * Draws a circular shimmer placeholder by giving ShimmerAnimation a CircleShape. Padding comes
 * before size, so the top 32dp sits outside the circle, and the element is 148dp tall with a 116dp
 * circle.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.ui.view.ShimmerAnimation

@Composable
internal fun ShimmerCircleContent() {
  ShimmerAnimation(
    modifier = Modifier
      .padding(top = 32.dp)
      .size(116.dp),
    shape = CircleShape
  )
}
