/*
 * Draws a 9 dp icon tinted with a core color, with padding on its left and right only. The screen
 * reader reads it as a back control.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

@Composable
fun BackIcon() {
    // Padding comes before requiredSize, so the icon stays exactly 9 dp whatever the parent
    // allows. The padding wraps it, giving a slot 10 + 9 + 16 = 35 dp wide and 9 dp tall.
    val modifier = Modifier
        .padding(
            start = 10.dp,
            end = 16.dp,
        )
        .requiredSize(9.dp)

    Icon(
        painter = painterResource(R.drawable.mivetix_ic_close),
        contentDescription = stringResource(R.string.onboarding_content_description_back),
        modifier = modifier,
        tint = colorResource(R.color.mivetix_core_01)
    )
}
