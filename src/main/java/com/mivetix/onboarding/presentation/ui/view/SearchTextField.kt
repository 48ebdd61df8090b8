/*
 * Renders a single-line search input as one row: a leading search icon, a text field whose text is
 * owned by the caller, and a clear button shown only while there is text. The composable keeps no
 * text state of its own. Every edit, including clearing, goes out through onValueChange, so the
 * caller must pass the new value back in or the screen does not change. The only local state is a
 * focus flag: the row's focus callback sets it, and the border color is chosen from it. The two
 * previews show the empty state with its hint and the filled state with its clear button.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.SEARCH_TEXT_FIELD_CORNER_RADIUS

/**
 * A [BasicTextField] to search
 * @param value text typed in the textfield
 * @param enabled whether the textfield should be enabled
 * @param hint text to display when the textfield is empty to describe its purpose. Emphasized.
 * @param onValueChange action to do when the typed in the textfield change
 * @param onDone action to do when the user confirm the typing from the keyboard
 */
@Composable
fun SearchTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    enabled: Boolean = true,
    hint: String = "",
    onValueChange: (String) -> Unit = {},
    onDone: () -> Unit = {},
) {
    // change border color on focus state
    var isFocused by remember {
        // The flag starts false, so the first frame uses the unfocused border color. remember
        // keeps it across recompositions, but not after the field leaves composition.
        mutableStateOf(false)
    }
    val borderColor =
        if (isFocused) {
            colorResource(R.color.mivetix_core_03)
        } else {
            colorResource(R.color.mivetix_core_05)
        }
    Row(
        modifier = modifier
            .background(
                color = colorResource(R.color.mivetix_container),
                shape = RoundedCornerShape(SEARCH_TEXT_FIELD_CORNER_RADIUS.dp)
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(SEARCH_TEXT_FIELD_CORNER_RADIUS.dp)
            )
            // register focus on surrounding
            .onFocusChanged {
                // hasFocus is true when a child, such as the inner text field, holds focus, and
                // isFocused is true only when the row itself does. Checking both lets the border
                // change while the user types in the field, even though the row itself is not
                // focused then.
                isFocused = it.isFocused || it.hasFocus
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 10dp top and bottom padding around the 16dp icon gives the row a height of at least
        // 36dp (10 + 16 + 10).
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription =
            stringResource(R.string.onboarding_content_description_search),
            modifier = Modifier
                .padding(
                    top = 10.dp,
                    bottom = 10.dp,
                    start = 16.dp,
                    end = 4.dp,
                )
                .requiredSize(16.dp)
        )

        // weight(1f) gives the field all the width left after the icon and the optional clear
        // button, so the field shrinks when the button appears. The Done key calls onDone once,
        // apart from the per-keystroke onValueChange.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1.0f),
            enabled = enabled,
            textStyle = MaterialTheme.typography.body1
                .copy(color = colorResource(R.color.mivetix_core_02)),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
            singleLine = true,
            cursorBrush = SolidColor(colorResource(R.color.mivetix_core_02)),
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    // The hint is drawn only while value is empty, and before innerTextField, so
                    // the cursor draws over it. It disappears once the caller passes back a
                    // non-empty value.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            hint,
                            style = MaterialTheme.typography.body1
                                .copy(color = colorResource(R.color.mivetix_core_03))
                        )
                    }
                }
                innerTextField()
            }
        )

        // The click sends an empty string through onValueChange, so clearing works only if the
        // caller applies it, and the button then hides itself. The button does not read enabled.
        if (value.isNotEmpty()) {
            IconButton(
                onClick = { onValueChange("") },
                modifier = Modifier.height(20.dp),
                content = {
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription =
                        stringResource(R.string.onboarding_content_description_clear_search_pattern),
                        modifier = Modifier
                    )
                },
            )
        }
    }
}

@Preview
@Composable
private fun EmptySearchTextFieldPreview() {
    // With no value given, the default empty string shows the hint and no clear button.
    SearchTextField(
        modifier = Modifier.padding(16.dp),
        hint = "enter something"
    )
}

@Preview
@Composable
private fun SearchTextFieldPreview() {
    // With a non-empty value, the hint is hidden and the clear button is shown.
    SearchTextField(
        modifier = Modifier.padding(16.dp),
        value = "Searching for Elvis",
        hint = "enter something"
    )
}
