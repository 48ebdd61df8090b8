/*
 * Shows a read-only outlined field holding the display name of the chosen key, with a dropdown
 * arrow, and leaves the actual picking to the caller through onClick. The text field itself is
 * always disabled, so taps on it or on its arrow reach onClick only through the click handlers,
 * and only while enabled is true. A validation error turns the label and supporting line to the
 * theme's error color, and it takes the place of the hint.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.mivetix.onboarding.presentation.ui.theme.outlinedTextFieldColors
import com.mivetix.onboarding.presentation.ui.theme.textColor

@Composable
fun CountrySelectorView(
    modifier: Modifier = Modifier,
    label: String = "",
    key: String,
    options: Map<String, String>,
    hint: String? = null,
    enabled: Boolean = true,
    validationError: String? = null,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Any non-null message counts as an error, even an empty one, which tints the label red
        // but shows no supporting line.
        val isError = validationError != null
        // fake textfield: the field itself is disabled, clicks are handled by the modifier
        val textfieldModifier = Modifier
            .fillMaxWidth()
            .clickable { if (enabled) onClick() }
        // A key missing from options is shown as-is, e.g. "DE" with this map shows "DE", and ""
        // leaves the field empty.
        val value = options[key] ?: key
        // Colors come from the caller's enabled flag, not from the field's fixed enabled = false,
        // so an enabled selector does not look greyed out.
        val colors = outlinedTextFieldColors(enabled, isError)
        OutlinedTextField(
            value = value,
            onValueChange = { },
            modifier = textfieldModifier,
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
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = false,
                    onIconClick = { if (enabled) onClick() },
                )
            },
            singleLine = true,
            colors = colors,
        )

        // The hint is used only when validationError is null, so an empty error string hides the
        // hint as well.
        val supportingText = validationError ?: hint
        if (!supportingText.isNullOrBlank()) {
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
    CountrySelectorView(
        label = "Label",
        key = "CH",
        options = hashMapOf("CH" to "Switzerland", "FR" to "France", "IT" to "Italy")
    )
}

@Preview
@Composable
private fun PreviewDisabled() {
    CountrySelectorView(
        label = "Label",
        key = "CH",
        options = hashMapOf("CH" to "Switzerland", "FR" to "France", "IT" to "Italy"),
        enabled = false
    )
}

@Preview
@Composable
private fun PreviewNoLabel() {
    CountrySelectorView(
        key = "CH",
        options = hashMapOf("CH" to "Switzerland", "FR" to "France", "IT" to "Italy")
    )
}

@Preview
@Composable
private fun PreviewError() {
    // An empty key with an error shows an empty field above a red "Must be selected".
    CountrySelectorView(
        label = "Label",
        key = "",
        options = hashMapOf("CH" to "Switzerland", "FR" to "France", "IT" to "Italy"),
        validationError = "Must be selected"
    )
}
