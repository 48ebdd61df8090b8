/*
 * Holds the ID selection screen's composable content as single shared lambda instances, each
 * wrapping one content function; the second and third take a ColumnScope receiver, so their
 * content is placed inside a column.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Composable lambdas shared by the ID selection screen.
 */
object `ComposableSingletons$IdSelectionScreenKt` {

  internal var `lambda-1`: @Composable () -> Unit = {
    BackIconContent()
  }

  internal var `lambda-2`: @Composable ColumnScope.() -> Unit = {
    ShimmerCircleContent()
  }

  internal var `lambda-3`: @Composable ColumnScope.() -> Unit = {
    ProcessingContent()
  }

}
