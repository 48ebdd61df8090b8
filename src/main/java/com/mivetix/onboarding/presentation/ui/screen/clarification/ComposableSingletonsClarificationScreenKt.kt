/*
 * Holds one shared composable lambda that draws the default back-arrow icon. The icon's content
 * description comes from the localized back string resource.
 */
package com.mivetix.onboarding.presentation.ui.screen.clarification

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

object `ComposableSingletons$ClarificationScreenKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.ArrowBack,
      contentDescription = stringResource(id = R.string.onboarding_content_description_back)
    )
  }
}
