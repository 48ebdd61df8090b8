/*
 * Renders a phone number input as one row, with a read-only country code field showing a flag and
 * a dropdown arrow beside an editable phone number field, and a single message line below. The
 * caller owns all values: code, flag code and number come in as parameters. Number edits go out
 * through updateNumber, and taps on the code field go out through onCodeClick with the lowercased
 * flag code. A non-null validationError puts both fields and the message into error styling.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.domain.model.FormContentEntity
import com.mivetix.onboarding.presentation.ui.theme.outlinedTextFieldColors
import com.mivetix.onboarding.presentation.ui.theme.textColor
import com.mivetix.onboarding.presentation.ui.view.countrylist.RoundedFlagView

/**
 * Row weights: the code field gets 2/5 of the row width and the number field 3/5, which also holds
 * its 12 dp start padding.
 */
private const val WEIGHT_NUMBER = 3f
private const val WEIGHT_CODE = 2f

/**
 * Spacing and minimum size, in dp, for the flag in the code field's leading icon.
 */
private const val FLAG_ICON_PADDING_START = 10
private const val FLAG_ICON_PADDING_END = 5
private const val FLAG_ICON_MIN_SIZE = 30

/**
 * Nothing is remembered here, so the caller must pass the new text back as numberText after
 * updateNumber for the field to change.
 */
@Composable
fun PhoneNumberView(
    modifier: Modifier = Modifier,
    focusManager: FocusManager? = null,
    codeLabel: String = "",
    flagCode: String = "",
    codeValue: String,
    numberLabel: String = "",
    numberText: String,
    phonePlaceholder: String = "",
    hint: String = "",
    enabled: Boolean = true,
    validationError: String? = null,
    onCodeClick: (flagCode: String) -> Unit = {},
    updateNumber: (String) -> Unit = {},
) {
    // Any non-null error counts, even an empty string, which turns on error styling but leaves no
    // message to show.
    val isError = validationError != null
    // An error replaces the hint, so "Must be filled" with hint "Hint" shows only "Must be
    // filled".
    val message = validationError ?: hint
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            CodeView(
                modifier = Modifier.weight(WEIGHT_CODE),
                label = codeLabel,
                flagCode = flagCode,
                value = codeValue,
                enabled = enabled,
                isError = isError,
                onClick = onCodeClick
            )
            // In error, the number field gets an empty error string rather than the message, so
            // the text itself is drawn once, below the row.
            InputView(
                modifier = Modifier
                    .weight(WEIGHT_NUMBER)
                    .padding(start = 12.dp),
                focusManager = focusManager,
                label = numberLabel,
                text = numberText,
                placeholder = phonePlaceholder,
                enabled = enabled,
                validationError = if (isError) "" else null,
                keyboardType = KeyboardType.Phone,
                patternChecker = { FormContentEntity.Format.NUMERIC.isValid(it) },
                updateValue = updateNumber
            )
        }
        // With no hint and no error the line is left out entirely. Otherwise it is red for errors,
        // or coloured by enabled state.
        if (message.isNotBlank()) {
            Text(
                text = message,
                style = MaterialTheme.typography.subtitle2.copy(
                    color = if (isError) MaterialTheme.colors.error else textColor(enabled)
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The text field is disabled so it never takes focus or opens a keyboard. Taps reach the caller
 * through the clickable modifier or the trailing arrow, and only while enabled. Its own isError
 * stays false, so error look comes only through outlinedTextFieldColors. onValueChange does
 * nothing because the value changes only when the caller passes a new one.
 */
@Composable
private fun CodeView(
    modifier: Modifier = Modifier,
    label: String = "",
    flagCode: String = "",
    value: String,
    enabled: Boolean = true,
    isError: Boolean = false,
    onClick: (String) -> Unit = {},
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled) { onClick(flagCode.lowercase()) },
            enabled = false,
            label = {
                if (label.isNotEmpty()) {
                    // An empty label puts nothing in the label slot.
                    Text(label, maxLines = 1)
                }
            },
            leadingIcon = {
                RoundedFlagView(
                    modifier = Modifier
                        .padding(start = FLAG_ICON_PADDING_START.dp, end = FLAG_ICON_PADDING_END.dp)
                        .requiredHeightIn(min = FLAG_ICON_MIN_SIZE.dp)
                        .requiredWidthIn(min = FLAG_ICON_MIN_SIZE.dp),
                    flagCode = flagCode.lowercase()
                )
            },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = false,
                    onIconClick = { if (enabled) onClick(flagCode.lowercase()) }
                )
            },
            isError = false,
            maxLines = 1,
            singleLine = true,
            colors = outlinedTextFieldColors(enabled, isError)
        )
    }
}

//region Previews

@Preview
@Composable
private fun Preview() {
    PhoneNumberView(
        codeValue = "+41",
        numberLabel = "Label",
        numberText = "Value",
        hint = "Hint"
    )
}

@Preview
@Composable
private fun PreviewDisabled() {
    PhoneNumberView(
        codeValue = "+41",
        numberLabel = "Phone",
        numberText = "+41761111111",
        hint = "Hint",
        enabled = false
    )
}

@Preview
@Composable
private fun PreviewNoLabel() {
    // No numberLabel, so the number field gets the default empty label.
    PhoneNumberView(
        codeValue = "+41",
        numberText = "+41761111111",
        hint = "Hint"
    )
}

@Preview
@Composable
private fun PreviewError() {
    // Error case: the message replaces the hint and both fields use error colours.
    PhoneNumberView(
        codeValue = "+41",
        numberLabel = "Phone",
        numberText = "",
        hint = "Hint",
        validationError = "Must be filled"
    )
}

//endregion
