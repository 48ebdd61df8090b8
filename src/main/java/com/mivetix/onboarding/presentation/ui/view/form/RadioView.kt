/*
 * Draws a single-choice form field in Jetpack Compose: an optional heading and message, one row
 * per entry of the options map with a radio button and its text, then an optional error line. The
 * caller owns the selection: key names the chosen option's map key, and taps only report an
 * option's key through updateValue. The view redraws as selected only when the caller passes the
 * new key back. A non-null validationError switches the buttons and option texts to error colors,
 * and the private previews show combinations of label, message, disabled state and error.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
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
import com.mivetix.onboarding.presentation.ui.theme.RADIO_BUTTON_SIZE
import com.mivetix.onboarding.presentation.ui.theme.radioColor
import com.mivetix.onboarding.presentation.ui.theme.textColor

@Composable
fun RadioView(
    modifier: Modifier = Modifier,
    label: String? = null,
    message: String? = null,
    key: String,
    options: Map<String, String>,
    enabled: Boolean = true,
    labelAlign: TextAlign = TextAlign.Start,
    validationError: String? = null,
    updateValue: (String) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Validity depends only on null, so any non-null validationError, even a blank one, drives
        // the error colors of the buttons and option texts below.
        val isValid = validationError == null

        // The label shows only when it has a non-whitespace character; orEmpty just satisfies
        // Text's non-null parameter after that check.
        if (label.isNullOrBlank().not()) {
            Text(
                text = label.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                style = MaterialTheme.typography.h6.copy(
                    color = textColor(enabled)
                ),
                textAlign = labelAlign,
            )
        }

        if (message.isNullOrBlank().not()) {
            Text(
                text = message.orEmpty(),
                modifier = if (label.isNullOrBlank()) {
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                } else {
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 8.dp)
                },
                style = MaterialTheme.typography.body1,
            )
        }

        // Rows follow the map's iteration order; with a hashMapOf, as in the previews, that order
        // is not guaranteed to match the order the entries were written.
        for (selectable in options) {
            // Selection is plain key equality, so a key that matches no entry, such as "" in the
            // error preview, leaves every button unselected.
            val isSelected = key == selectable.key

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = enabled) { updateValue(selectable.key) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                RadioButton(
                    selected = isSelected,
                    onClick = { updateValue(selectable.key) },
                    modifier = Modifier.size(RADIO_BUTTON_SIZE.dp),
                    enabled = enabled,
                    colors = radioColor(isValid.not())
                )

                // weight(1f) gives the text all width left after the fixed-size button, so long
                // option texts wrap inside the row instead of pushing past it.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                    text = selectable.value,
                    style = MaterialTheme.typography.body1.copy(
                        color = if (isValid.not()) {
                            MaterialTheme.colors.error
                        } else {
                            textColor(enabled)
                        }
                    ).let {
                        // Only the selected option switches to the medium font resource; the
                        // others keep body1's family.
                        if (isSelected) {
                            it.copy(fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)))
                        } else {
                            it
                        }
                    },
                )
            }
        }

        // The error line appears only when validationError has non-whitespace text.
        if (validationError.isNullOrBlank().not()) {
            Text(
                text = validationError.orEmpty(),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.subtitle2.copy(
                    color = if (validationError.isNullOrBlank().not()) {
                        MaterialTheme.colors.error
                    } else {
                        textColor(enabled)
                    }
                ),
            )
        }
    }
}

/**
 * Each preview fixes key "2" among three options unless stated, so the middle entry appears
 * selected.
 */
@Preview(name = "View - Radio - Plain Text")
@Composable
private fun PreviewTitleMessage() {
    RadioView(
        label = "Label",
        message = "Lorem ipsum dolor sit amet. Per aspera ad astra. Memento mori, carum quod rarum.",
        key = "2",
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        ),
    )
}

@Preview(name = "View - Radio - Title")
@Composable
private fun PreviewTitle() {
    RadioView(
        label = "Label",
        key = "2",
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        ),
    )
}

@Preview(name = "View - Radio - Message")
@Composable
private fun PreviewMessage() {
    RadioView(
        message = "Lorem ipsum dolor sit amet. Per aspera ad astra. Memento mori, carum quod rarum.",
        key = "2",
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        ),
    )
}

@Preview(name = "View - Radio - No Label")
@Composable
private fun PreviewNoLabel() {
    RadioView(
        key = "2",
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        ),
    )
}

@Preview(name = "View - Radio - Disabled")
@Composable
private fun PreviewDisabled() {
    // With enabled false, taps are ignored and the label and option texts take textColor's
    // disabled color.
    RadioView(
        label = "Label",
        key = "2",
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        ),
        enabled = false,
    )
}

@Preview(name = "View - Radio - Error")
@Composable
private fun PreviewError() {
    // key "" selects nothing while the error string turns the buttons and options red and shows
    // the message below them.
    RadioView(
        label = "Label",
        key = "",
        options = hashMapOf(
            "1" to "Opt 1",
            "2" to "Opt 2",
            "3" to "Opt 3"
        ),
        validationError = "Must be selected",
    )
}
