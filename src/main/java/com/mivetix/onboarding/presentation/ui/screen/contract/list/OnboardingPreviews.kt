package com.mivetix.onboarding.presentation.ui.screen.contract.list

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of an onboarding screen in portrait and in landscape.
 */
@Preview(name = "Portrait", showBackground = true)
@Preview(name = "Landscape", showBackground = true, widthDp = 720, heightDp = 360)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class OnboardingPreviews
