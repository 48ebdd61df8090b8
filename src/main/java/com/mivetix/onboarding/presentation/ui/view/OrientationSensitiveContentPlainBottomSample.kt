package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mivetix.onboarding.presentation.R

@Suppress("FunctionName")
@Composable
internal fun BoxScope.OrientationSensitiveContentPlainBottomSample() {
    // Same call as the padded sample, but with the plain-bottom sample texts in both slots.
    OrientationSensitiveContent(
        painter = painterResource(id = R.drawable.mivetix_success_background),
        title = "Title",
        mainContent = { OrientationSensitiveContentPlainBottomSampleMain() },
        bottomContent = { OrientationSensitiveContentPlainBottomSampleBottom() }
    )
}
