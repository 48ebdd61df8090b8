/*
 * Shows a processing message above two shimmering placeholder bars as a loading state. It emits
 * its elements as siblings with no container, so the caller's column, such as the ColumnScope
 * lambda that wraps it, stacks them vertically.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.ShimmerAnimation

@Composable
internal fun ProcessingContent() {

  // The 12dp side padding matches the bars' horizontal padding, so the text and the bars line up
  // on both edges.
  Text(
    modifier = Modifier
      .fillMaxWidth()
      .padding(start = 12.dp, top = 32.dp, end = 12.dp),
    text = stringResource(R.string.onboarding_processing),
    style = MaterialTheme.typography.body1
  )
  // A 24dp gap separates the message from the bars, while the later 2dp gap keeps the two bars
  // close as a pair.
  Spacer(Modifier.height(24.dp))
  ShimmerAnimation(
    modifier = Modifier
      .height(46.dp)
      .padding(horizontal = 12.dp)
  )
  Spacer(Modifier.height(2.dp))
  ShimmerAnimation(
    modifier = Modifier
      .height(46.dp)
      .padding(horizontal = 12.dp)
  )
}
