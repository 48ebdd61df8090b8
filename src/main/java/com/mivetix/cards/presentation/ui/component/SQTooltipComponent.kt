/*
 * Shows a modal Material dialog with justified body text and one centered text button. Callers
 * supply the text and a dismiss callback, while the button label, color, style and click handler
 * fall back to an OK string resource, theme values and the dismiss callback. A preview function
 * renders it with placeholder text.
 */
package com.mivetix.cards.presentation.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQTextButton

/**
 * The onButtonClick default reuses onDismissRequest, so unless overridden, tapping the button acts
 * like dismissing the dialog; the caller must stop calling this composable for the dialog to
 * disappear.
 */
@Composable
public fun SQTooltipComponent(
    modifier: Modifier = Modifier,
    text: String,
    onDismissRequest: () -> Unit,
    buttonText: String = stringResource(R.string.cards_ok),
    buttonTextColor: Color = SQTheme.colors.info,
    buttonTextStyle: TextStyle = SQTheme.typography.calloutMedium,
    onButtonClick: () -> Unit = onDismissRequest,
) {
    // The caller's modifier applies only to the dialog itself; the inner text and row build their
    // own full-width modifiers.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        text = {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                style = SQTheme.typography.bodyRegular,
                textAlign = TextAlign.Justify,
                color = SQTheme.colors.core02
            )
        },
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // The full-width row with centered arrangement places this single button in the
                // middle rather than at the dialog's end edge.
                SQTextButton(
                    text = buttonText,
                    textColor = buttonTextColor,
                    textStyle = buttonTextStyle,
                    onClick = onButtonClick
                )
            }
        },
        modifier = modifier
    )
}

@Composable
private fun SQTooltipComponentPreview() {
    // Passing only the required arguments shows the default OK label and theme styling.
    SQTooltipComponent(
        text = "Preview tooltip",
        onDismissRequest = {},
    )
}
