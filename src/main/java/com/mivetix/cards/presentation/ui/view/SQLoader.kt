package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * A [SQPopup] that contains a circle progress indicator and description text.
 * @param modifier: The modifier to apply to this layout.
 * @param size: The size of the circular progress indicator.
 * @param strokeWidth: The progress indicator's circle stroke width.
 * @param color: The color of the circular progress indicator.
 * @param text: The description text that represents the activity that is loading.
 */
@Composable
public fun SQLoader(
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    color: Color = SQTheme.colors.brand00,
    text: String? = null,
) {
    // The dismiss callback is empty, so dismiss requests are ignored here; hiding the loader is
    // left to the caller.
    SQPopup(onDismissRequest = {}) {
        // The caller's modifier goes on this column with fillMaxSize added, so the indicator and
        // text are centred in the full area.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(size),
                color = color,
                strokeWidth = strokeWidth,
            )
            // Both null and empty text skip the label, so no 8dp gap is left under the indicator;
            // the check also smart-casts text to non-null String.
            if (!text.isNullOrEmpty()) {
                Text(
                    text = text,
                    modifier = Modifier.padding(top = 8.dp),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.headlineMedium,
                )
            }
        }
    }
}
