/*
 * Draws an icon button showing the filled back arrow, which calls the onBack callback passed at
 * construction when tapped. The icon has no content description.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.input

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

private class OtpInputBackButtonContent(
  private val onBack: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    IconButton(onClick = onBack) {
      Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
  }
}
