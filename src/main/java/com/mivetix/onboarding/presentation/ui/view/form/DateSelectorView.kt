/*
 * Draws a read-only date field: an outlined text field showing the given text, with a calendar
 * icon, a dropdown arrow and an optional line of supporting text below it. The field is built
 * disabled so it can't be typed into. Clicks go through the clickable modifier and the trailing
 * arrow instead, and both call onClick only while enabled is true, so the caller opens its own
 * picker and passes the chosen text back in. A non-null validationError turns the label, icon and
 * supporting text to the theme error color and takes the place of the hint.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.outlinedTextFieldColors
import com.mivetix.onboarding.presentation.ui.theme.textColor

/**
 * Minimum width and height in dp for the calendar icon; they are set as required bounds, so the
 * parent can't shrink the icon below them.
 */
private const val ICON_MIN_SIZE = 30
/**
 * Start padding in dp that sets the calendar icon away from the field's left edge.
 */
private const val ICON_PADDING = 15

@Composable
fun DateSelectorView(
    modifier: Modifier = Modifier,
    label: String = "",
    text: String,
    placeholder: String = "",
    hint: String = "",
    enabled: Boolean = true,
    validationError: String? = null,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Any non-null message counts as an error, even an empty one.
        val isError = validationError != null
        // Example: validationError "Must be filled" with hint "Pick a date" shows "Must be
        // filled"; a null validationError shows "Pick a date" instead.
        val supportingText = validationError ?: hint
        val colors = outlinedTextFieldColors(enabled, isError)

        OutlinedTextField(
            value = text,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // This check makes a disabled view ignore taps, because the field itself is
                    // always disabled and can't block them.
                    if (enabled)
                        onClick()
                },
            // The field itself is never editable; taps are routed to onClick
            enabled = false,
            label = {
                Text(
                    text = label,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle2.copy(
                        color = if (isError) MaterialTheme.colors.error else textColor(enabled)
                    )
                )
            },
            placeholder = {
                if (!placeholder.isBlank())
                    Text(
                        text = placeholder,
                        style = MaterialTheme.typography.subtitle2.copy(
                            color = textColor(false)
                        )
                    )
            },
            leadingIcon = {
                Icon(
                    modifier = Modifier
                        .padding(start = ICON_PADDING.dp)
                        .requiredHeightIn(min = ICON_MIN_SIZE.dp)
                        .requiredWidthIn(min = ICON_MIN_SIZE.dp),
                    painter = painterResource(id = R.drawable.onboarding_ic_calendar_empty),
                    contentDescription = null,
                    tint = if (isError) MaterialTheme.colors.error else textColor(enabled)
                )
            },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = false,
                    onIconClick = {
                        if (enabled)
                            onClick()
                    }
                )
            },
            isError = isError,
            singleLine = true,
            colors = colors
        )

        // The line is left out when the chosen text is blank; for example, validationError ""
        // still colors the field as an error but shows nothing here.
        if (supportingText.isNotBlank()) {
            Text(
                text = supportingText,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.subtitle2.copy(
                    color = if (isError) MaterialTheme.colors.error else textColor(enabled)
                )
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    DateSelectorView(
        label = "Label",
        text = "01/01/1980"
    )
}

@Preview
@Composable
private fun PreviewDisabled() {
    DateSelectorView(
        label = "Label",
        text = "01/01/1980",
        enabled = false,
    )
}

@Preview
@Composable
private fun PreviewNoLabel() {
    DateSelectorView(
        text = "01/01/1980"
    )
}

@Preview
@Composable
private fun PreviewError() {
    // Shows the error state with empty text, so only the placeholder slot, the red label and the
    // message appear.
    DateSelectorView(
        label = "Label",
        text = "",
        validationError = "Must be filled"
    )
}
