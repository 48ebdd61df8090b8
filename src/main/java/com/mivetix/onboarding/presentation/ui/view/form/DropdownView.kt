package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.onboarding.presentation.ui.theme.outlinedTextFieldColors
import com.mivetix.onboarding.presentation.ui.theme.textColor

/**
 * A dropdown field representation, using an [ExposedDropdownMenuBox] to show the current selection
 * and its associated options.
 *
 * @param modifier optional modifier for the component.
 * @param label optional label of the field.
 * @param key the preselected key of the dropdown's value.
 * @param options a map of all possible values, with the key being used as an unique identifier and
 * value being the visual representation of the value.
 * @param placeholder if needed, a placeholder describing what the dropdown is for, or what its
 * expected value is.
 * @param hint if needed, an hint text to help the user.
 * @param enabled if this field can be used. When this field is disabled, it still shows below its
 * current state.
 * @param scrollState in case the dropdown is in a scrollable container, a scroll state needs to be
 * provided in order to avoid showing the dropdown list while scrolling.
 * @param validationError when the user made an invalid input, an error message will be displayed,
 * replacing any [hint] that was provided.
 * @param updateValue callback that gives access to the user-selected value.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropdownView(
    modifier: Modifier = Modifier,
    label: String = "",
    key: String,
    options: Map<String, String>,
    placeholder: String = "",
    hint: String = "",
    enabled: Boolean = true,
    scrollState: ScrollState? = null,
    validationError: String? = null,
    updateValue: (key: String) -> Unit = {}
) {
    // Starts closed, and is kept across recompositions but not beyond this composable's lifetime.
    val open = remember { mutableStateOf(false) }
    val isError = validationError != null

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // New state is !open && !scrolling, so a tap closes an open menu and only opens it when no
        // scroll is running. Taps are ignored when disabled.
        ExposedDropdownMenuBox(
            expanded = open.value,
            onExpandedChange = {
                val scrolling = scrollState?.isScrollInProgress ?: false
                if (enabled) open.value = !open.value && !scrolling
            },
            modifier = Modifier.fillMaxWidth()
        ) {

            // Kept disabled and read-only so it never takes focus or shows a keyboard. Taps go to
            // the enclosing box, and the look follows [enabled] through the colors below.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                readOnly = true,
                value = options[key] ?: key,
                onValueChange = { },
                label = {
                    val color = if (isError) MaterialTheme.colors.error else textColor(enabled)
                    Text(
                        text = label,
                        style = MaterialTheme.typography.subtitle2.copy(color = color),
                        maxLines = 1
                    )
                },
                placeholder = {
                    if (placeholder.isNotBlank()) {
                        Text(
                            text = placeholder,
                            style = MaterialTheme.typography.subtitle2
                                .copy(color = textColor(false))
                        )
                    }
                },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = open.value)
                },
                isError = isError,
                colors = outlinedTextFieldColors(enabled = enabled, isError = isError)
            )

            ExposedDropdownMenu(
                modifier = Modifier.fillMaxWidth(),
                expanded = open.value,
                onDismissRequest = { open.value = false }
            ) {
                // Items appear in the map's iteration order, which a HashMap does not keep stable.
                options.forEach {
                    // Only reports the choice. The shown value changes only when the caller passes
                    // the new key back in.
                    DropdownMenuItem(onClick = {
                        updateValue(it.key)
                        open.value = false
                    }) {
                        Text(it.value)
                    }
                }
            }
        }

        // A non-null error replaces the hint. A blank error still colors the field as an error but
        // shows no text.
        val helpText = validationError ?: hint
        if (helpText.isNotBlank()) {
            val color = if (isError) MaterialTheme.colors.error else textColor(enabled)
            Text(
                text = helpText,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.subtitle2.copy(color = color)
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    DropdownView(
        label = "Label",
        key = "2",
        options = hashMapOf("1" to "Opt 1", "2" to "Opt 2", "3" to "Opt 3")
    )
}

@Preview
@Composable
private fun PreviewDisabled() {
    DropdownView(
        label = "Label",
        key = "2",
        options = hashMapOf("1" to "Opt 1", "2" to "Opt 2", "3" to "Opt 3"),
        enabled = false
    )
}

@Preview
@Composable
private fun PreviewNoLabel() {
    DropdownView(
        key = "2",
        options = hashMapOf("1" to "Opt 1", "2" to "Opt 2", "3" to "Opt 3")
    )
}

/**
 * The empty key has no option, so this shows a blank field with the error text below.
 */
@Preview
@Composable
private fun PreviewError() {
    DropdownView(
        label = "Label",
        key = "",
        options = hashMapOf("1" to "Opt 1", "2" to "Opt 2", "3" to "Opt 3"),
        validationError = "Must be selected"
    )
}
