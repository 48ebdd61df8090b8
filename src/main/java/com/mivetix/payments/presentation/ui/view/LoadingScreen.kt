/*
 * Draws a full-screen loading state: a column on a colored background holds an indeterminate
 * progress spinner, a fixed 24dp gap and a text label, all centered. The preview function below
 * renders it with a default background in the IDE.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.helper.stringResource

@Composable
internal fun LoadingScreen() {
    // fillMaxSize together with Center arrangement and CenterHorizontally alignment keeps the
    // spinner and label group in the middle of the whole screen on both axes. Without fillMaxSize
    // the column would only wrap its content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.payments_core_08)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No progress value is passed, so the indicator spins indefinitely instead of showing a
        // fraction.
        CircularProgressIndicator(
            modifier = Modifier.size(72.dp),
            color = colorResource(R.color.payments_core_02),
            strokeWidth = 8.dp,
        )
        Spacer(Modifier.height(24.dp))
        // copy keeps the theme's h5 size and weight and replaces only the font family.
        Text(
            text = stringResource(R.string.payments_loading_screen_label),
            style = MaterialTheme.typography.h5.copy(
                fontFamily = FontFamily(Font(R.font.mivetix_ct_medium))
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
fun Preview() {
    LoadingScreen()
}
