/*
 * Draws a clickable profile icon and passes clicks straight to the caller. When there are pending
 * global communications, it also draws a small colored dot over the icon. The icon and the dot
 * share one fixed-size, centered box, so the dot's offsets are measured from that box's top-left
 * corner. Two previews show both states in light and dark themes.
 */
package com.mivetix.android.framework.profile.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
fun ProfileIcon(
  modifier: Modifier = Modifier,
  hasGlobalCommunications: Boolean,
  color: Color = SQTheme.colors.core03,
  onClick: () -> Unit,
) {
  IconButton(
    modifier = modifier,
    onClick = onClick,
  ) {
    // requiredSize makes the box the theme's profile size whatever the button's constraints are,
    // so the dot's offsets stay fixed.
    Box(
      modifier = Modifier.requiredSize(SQTheme.dimensions.profileIconSize),
      contentAlignment = Alignment.Center,
    ) {
      Icon(painter = painterResource(id = R.drawable.sq_ic_profile), contentDescription = stringResource(id = R.string.sq_profile), tint = color)

      // Dot marking pending global communications
      if (hasGlobalCommunications) {
        // The color is read here during composition because Canvas's draw lambda is not a
        // composable scope.
        val dotColor = SQTheme.colors.info
        Canvas(modifier = Modifier.fillMaxSize()) {
          // A radius of 12dp/2 gives 6dp, centered at (24dp, 8dp), so the dot covers 18–30dp
          // horizontally and 2–14dp vertically.
          drawCircle(color = dotColor, radius = 12.dp.toPx() / 2, center = Offset(24.dp.toPx(), 8.dp.toPx()))
        }
      }
    }
  }
}

@PreviewLightDark
@Composable
private fun ProfileIconPreview() {
  ProfileIcon(
    hasGlobalCommunications = false,
    onClick = {},
  )
}

@PreviewLightDark
@Composable
private fun ProfileIconPreviewWithAlert() {
  ProfileIcon(
    hasGlobalCommunications = true,
    onClick = {},
  )
}
