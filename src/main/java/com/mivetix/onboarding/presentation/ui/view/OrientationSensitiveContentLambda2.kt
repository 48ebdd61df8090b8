package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mivetix.onboarding.presentation.R

@Suppress("FunctionName")
@Composable
internal fun BoxScope.OrientationSensitiveContentLambda2() {
    // Lambda9 fills the main slot and Lambda10 the bottom slot, over the success
    // background.
    OrientationSensitiveContent(
        painter = painterResource(id = R.drawable.mivetix_success_background),
        title = "Title",
        mainContent = { OrientationSensitiveContentLambda9() },
        bottomContent = { OrientationSensitiveContentLambda10() }
    )
}
