package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mivetix.onboarding.presentation.R

@Suppress("FunctionName")
@Composable
internal fun BoxScope.OrientationSensitiveContentPaddedSample() {
    // The padded sample texts fill the main and the bottom slot, over the success
    // background.
    OrientationSensitiveContent(
        painter = painterResource(id = R.drawable.mivetix_success_background),
        title = "Title",
        mainContent = { OrientationSensitiveContentPaddedSampleMain() },
        bottomContent = { OrientationSensitiveContentPaddedSampleBottom() }
    )
}
