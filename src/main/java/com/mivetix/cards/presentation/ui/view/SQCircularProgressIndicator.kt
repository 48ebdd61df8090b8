package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * An indeterminate circular progress indicator, centered in a column.
 * @param modifier The modifier to apply to the surrounding column.
 * @param color The color of the progress indicator. Default is [SQTheme.colors.core04].
 * @see SQTheme
 */
@Composable
fun SQCircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = SQTheme.colors.core04,
) {
    // Centering only shows when the modifier gives the column more room than the indicator, such
    // as with fillMaxSize. Otherwise the column just wraps the indicator.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses a 2.dp stroke, thinner than the Material default.
        CircularProgressIndicator(
            color = color,
            strokeWidth = 2.dp
        )
    }
}
