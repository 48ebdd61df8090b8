/*
 * Renders a titled group of checkboxes, one row per entry of a key-to-text map, and marks a row
 * checked when its key appears in the selected-keys list. The composable keeps no selection state
 * of its own. A tap reports the option key and the requested checked value through onClick, and
 * the caller must pass an updated keys list for the change to show. A non-null validation error
 * switches the boxes and option text to error colours and adds the message under the rows. The
 * previews render the normal, disabled, unlabelled and error states.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.checkBoxColor
import com.mivetix.onboarding.presentation.ui.theme.textColor

/**
 * Rows are built from options, so keys with no matching option are ignored and duplicate keys
 * change nothing. Row order follows the map's iteration order; a hashMapOf, as in the previews,
 * gives hash order rather than the order written.
 */
@Composable
fun CheckboxGroupView(
    modifier: Modifier = Modifier,
    label: String? = null,
    keys: List<String>,
    options: Map<String, String>,
    enabled: Boolean = true,
    labelAlign: TextAlign = TextAlign.Start,
    validationError: String? = null,
    onClick: (option: String, checked: Boolean) -> Unit = { _, _ -> }
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        // A null, empty or whitespace-only label hides the title entirely.
        if (!label.isNullOrBlank()) {
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                style = MaterialTheme.typography.h6.copy(color = textColor(enabled)),
                textAlign = labelAlign
            )
        }
        // Each row checks keys with a linear contains, so the cost per row grows with the number
        // of selected keys.
        options.forEach { entry ->
            val isChecked = keys.contains(entry.key)
            // Tapping anywhere on the row sends the toggled value, for example `("1", true)` when
            // option "1" is unchecked. This matches what the checkbox's own callback sends, and
            // enabled = false blocks both paths.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = enabled) { onClick(entry.key, !isChecked) },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Error colouring only tests for null, so an empty validationError still tints the
                // boxes while the message below stays hidden.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = { onClick(entry.key, it) },
                    modifier = Modifier.size(32.dp),
                    enabled = enabled,
                    colors = checkBoxColor(validationError != null)
                )
                Text(
                    text = entry.value,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                    style = MaterialTheme.typography.body1.copy(
                        color = if (validationError != null) MaterialTheme.colors.error else textColor(
                            enabled
                        )
                    ).let { style ->
                        // Checked options are shown in the medium font
                        if(isChecked) style.copy(
                            fontFamily = FontFamily(Font(R.font.mivetix_ct_medium))
                        ) else {
                            style
                        }
                    }
                )
            }
        }
        // The message appears only when it is non-blank, unlike the null test used for the error
        // colours above.
        if (!validationError.isNullOrBlank()){
            Text(
                text = validationError,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.subtitle2.copy(color = if (validationError != null) MaterialTheme.colors.error else textColor(enabled))
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // With keys "2" and "3", the options "Opt 2" and "Opt 3" render checked in the medium font and
    // "Opt 1" renders unchecked.
    CheckboxGroupView(
        label = "Label",
        keys = listOf(
            "2",
            "3"
        ),
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        )
    )
}

@Preview
@Composable
private fun PreviewDisabled() {
    // Clicks are disabled here, and onClick keeps its default no-op, so the checked state cannot
    // change.
    CheckboxGroupView(
        label = "Label",
        keys = listOf(
            "2",
            "3"
        ),
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        ),
        enabled = false
    )
}
@Preview
@Composable
private fun PreviewNoLabel() {
    CheckboxGroupView(
        label = null,
        keys = listOf(
            "2",
            "3"
        ),
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        )
    )
}
@Preview
@Composable
private fun PreviewError() {
    // Shows every row and checkbox in error colours, with the message printed under the list.
    CheckboxGroupView(
        label = "Label",
        keys = listOf(
            "2",
            "3"
        ),
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        ),
        validationError = "Must be selected"
    )
}
