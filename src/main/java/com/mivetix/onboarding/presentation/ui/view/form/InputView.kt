package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.onboarding.presentation.ui.theme.outlinedTextFieldColors
import com.mivetix.onboarding.presentation.ui.theme.textColor

/**
 * Renders a text field.
 * @param modifier the modifier to apply to this layout.
 * @param focusManager moves focus to the next field on IME action, or clears it if there is none.
 * @param label the label of the view.
 * @param text the text value of the view.
 * @param placeholder the placeholder to display in the input field.
 * @param hint the hint of the view.
 * @param enabled true if it is enabled and false if not.
 * @param maxLength the maximum allowed number of characters per line.
 * @param maxLines the maximum allowed number of lines.
 * @param validationError the error message to display if there are any.
 * @param keyboardType defines the keyboard type to display on focus.
 * @param addonMessage message added to the input view when the user focuses the field.
 * @param patternChecker custom pattern to check on each value updated.
 * @param updateValue called with the new user input text.
 */
@Composable
fun InputView(
    modifier: Modifier = Modifier,
    focusManager: FocusManager? = null,
    label: String = "",
    text: String,
    placeholder: String = "",
    hint: String = "",
    enabled: Boolean = true,
    maxLength: Int = Integer.MAX_VALUE,
    maxLines: Int = 1,
    validationError: String? = null,
    keyboardType: KeyboardType? = null,
    addonMessage: String? = null,
    patternChecker: ((String) -> Boolean)? = null,
    updateValue: (String) -> Unit = { },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        var isFieldFocused = rememberSaveable { mutableStateOf(false) }
        // Only null means no error. An empty message still turns the label and outline to the
        // error color, but no message text is shown.
        val isError = validationError != null
        val onImeAction = if (focusManager != null) {
            KeyboardActions(
                onNext = {
                    if (!focusManager.moveFocus(FocusDirection.Down)) {
                        // moveFocus returns false when there is no field below. Focus is then
                        // cleared with force, so the last field does not stay focused.
                        focusManager.clearFocus(force = true)
                    }
                },
            )
        } else {
            KeyboardActions.Default
        }
        val keyboardOptions =
            if (keyboardType != null)
                KeyboardOptions.Default.copy(keyboardType = keyboardType)
            else
                KeyboardOptions.Default
        // The Next action is requested only when a focusManager exists to handle it. Otherwise the
        // keyboard keeps its default action.
        val keyboardOptionsImeAction = if (focusManager != null) {
            keyboardOptions.copy(
                imeAction = ImeAction.Next,
            )
        } else {
            keyboardOptions
        }
        // A single-line field is used only when maxLines is exactly 1.
        val isSingleLined = maxLines == 1

        OutlinedTextField(
            value = text,
            enabled = enabled,
            onValueChange = {
                var textIsValid = false
                it.split("\n").let { lines ->
                    if (lines.size > maxLines) return@let
                    // Input is split on newlines: more than maxLines lines, or any single line
                    // longer than maxLength, rejects the edit. maxLength limits each line, not the
                    // whole text. With maxLines = 1, "ab\ncd" gives two lines and is rejected. An
                    // empty value is one empty line, so it passes.
                    if (!lines.all { line -> line.length <= maxLength }) return@let
                    // patternChecker runs only once the line checks pass, and it sees the whole
                    // text, newlines included. Without a checker, the edit is accepted.
                    textIsValid = patternChecker?.invoke(it) ?: true
                }

                if (textIsValid) {
                    // A rejected edit never reaches updateValue, and the field shows only the
                    // `text` it is given, so it keeps showing the previous value.
                    updateValue.invoke(it)
                }
            },
            keyboardOptions = keyboardOptionsImeAction,
            keyboardActions = onImeAction,
            label = {
                Text(
                    text = label,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle2.copy(
                        color = if (isError) MaterialTheme.colors.error else textColor(enabled),
                    ),
                )
            },
            placeholder = {
                if (placeholder.isNotBlank()) {
                    Text(
                        text = placeholder,
                        style = MaterialTheme.typography.subtitle2.copy(
                            color = textColor(false),
                        ),
                    )
                }
            },
            isError = isError,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // Focus is tracked so the addon message shows only while the field has focus.
                    // rememberSaveable keeps this state across recreation.
                    isFieldFocused.value = it.hasFocus
                },
            singleLine = isSingleLined,
            maxLines = maxLines,
            trailingIcon = {
                if (addonMessage.isNullOrBlank().not() && isFieldFocused.value) {
                    Text(
                        text = addonMessage.orEmpty(),
                        color = textColor(enabled),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.body1,
                    )
                }
            },
            colors = outlinedTextFieldColors(enabled, isError),
        )
        // A validation error takes the place of the hint. A blank result shows no text at all.
        val message = validationError ?: hint
        if (message.isNotBlank()) {
            Text(
                text = message,
                style = MaterialTheme.typography.subtitle2.copy(
                    color = if (isError) MaterialTheme.colors.error else textColor(enabled),
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    InputView(
        label = "Label",
        text = "Value",
        hint = "Hint",
    )
}

@Preview
@Composable
private fun PreviewDisabled() {
    InputView(
        label = "Label",
        text = "Value",
        hint = "Hint",
        enabled = false,
    )
}

@Preview
@Composable
private fun PreviewNoLabel() {
    InputView(
        text = "Value",
        hint = "Hint",
    )
}

@Preview
@Composable
private fun PreviewError() {
    InputView(
        label = "Label",
        text = "",
        hint = "Hint",
        validationError = "Must be filled",
    )
}
