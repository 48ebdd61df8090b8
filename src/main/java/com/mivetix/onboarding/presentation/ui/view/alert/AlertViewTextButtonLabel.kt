/*
 * Renders the stored text in the accent color, using the theme's button style.
 */
package com.mivetix.onboarding.presentation.ui.view.alert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.mivetix.onboarding.presentation.R

internal class AlertViewTextButtonLabel(private val text: String) {
    @Composable
    fun RowScope.invoke() {
        return Text(
            text = text,
            color = colorResource(R.color.mivetix_accent),
            style = MaterialTheme.typography.button
        )
    }
}
