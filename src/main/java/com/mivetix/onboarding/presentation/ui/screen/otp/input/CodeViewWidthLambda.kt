/*
 * Copies the width of each reported IntSize into layoutWidth, ignoring height.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

import androidx.compose.ui.unit.IntSize

private object CodeViewWidthLambda : Function1<IntSize, Unit> {
  override fun invoke(size: IntSize) {
    layoutWidth = size.width
  }
}
