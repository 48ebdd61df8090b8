/*
 * Draws the close drawable, tinted with the constructor's color, when invoked from a composable.
 */
package com.mivetix.onboarding.presentation.ui.view.alert

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.mivetix.onboarding.presentation.R

internal class AlertViewCloseIcon(private val contentColor: Color) {

    @Composable
    operator fun invoke() {
        return Icon(
            painter = painterResource(R.drawable.mivetix_ic_close),
            contentDescription = null,
            tint = contentColor
        )
    }
}
