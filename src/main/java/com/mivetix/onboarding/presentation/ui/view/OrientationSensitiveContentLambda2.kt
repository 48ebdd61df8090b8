package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mivetix.onboarding.presentation.R

@Suppress("FunctionName")
@Composable
internal fun BoxScope.OrientationSensitiveContentLambda2() {
    // Lambda9 fills the top landscape slot and Lambda10 the bottom one, over the success
    // background.
    OrientationSensitiveContent(
        imageAsset = painterResource(id = R.drawable.mivetix_success_background),
        title = "Title",
        landscapeTopContent = { OrientationSensitiveContentLambda9() },
        landscapeBottomContent = { OrientationSensitiveContentLambda10() }
    )
}
