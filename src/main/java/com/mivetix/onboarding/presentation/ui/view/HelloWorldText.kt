/*
 * Shows a fixed greeting with 12 dp padding at the sides and 24 dp above and below. It can only be
 * called inside a Column scope.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.HelloWorldText() {
    Text(
        text = "Hello world!",
        modifier = Modifier.padding(
            horizontal = 12.dp,
            vertical = 24.dp,
        ),
    )
}
