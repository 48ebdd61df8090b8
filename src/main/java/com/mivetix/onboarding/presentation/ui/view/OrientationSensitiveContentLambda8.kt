package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mivetix.onboarding.presentation.R

@Suppress("FunctionName")
@Composable
internal fun BoxScope.OrientationSensitiveContentLambda8() {
    // Same call as Lambda2, but Lambda6 fills the main slot and Lambda7 the bottom.
    OrientationSensitiveContent(
        painter = painterResource(id = R.drawable.mivetix_success_background),
        title = "Title",
        mainContent = { OrientationSensitiveContentLambda6() },
        bottomContent = { OrientationSensitiveContentLambda7() }
    )
}
