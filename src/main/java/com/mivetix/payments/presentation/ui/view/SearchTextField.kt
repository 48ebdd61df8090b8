/*
 * Draws a pill-shaped search input whose text is owned by the caller: edits, including clearing,
 * go out only through onValueChange, and the field shows whatever value is passed back in. The
 * only state kept here is a focus flag, which the Row's focus listener updates and which recolors
 * the border on the next recomposition. The hint is shown only while value is empty, and the clear
 * icon only while it is not. The keyboard's Done action forwards to onDone.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

@Composable
fun SearchTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    enabled: Boolean = true,
    hint: String = "",
    onValueChange: ((String) -> Unit) = {},
    onDone: () -> Unit = {},
) {
    // Remembered so the flag survives recomposition; it is local, so callers can neither read nor
    // set focus through this function.
    val isFocused = remember { mutableStateOf(false) }

    val borderColor = if (isFocused.value) {
        colorResource(id = R.color.payments_core_03)
    } else {
        colorResource(id = R.color.payments_core_05)
    }
    val containerColor = colorResource(id = R.color.payments_container)
    val shape = RoundedCornerShape(80.dp)
    // The background and border come after the caller's modifier, so caller padding (as in the
    // previews) stays outside the pill instead of inside it.
    val containerModifier = modifier
        .background(containerColor, shape)
        .border(1.dp, borderColor, shape)
        .onFocusChanged {
            // The Row itself is not focusable, so hasFocus is what turns true when the inner text
            // field takes focus.
            isFocused.value = it.isFocused || it.hasFocus
        }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = containerModifier
    ) {
        val searchModifier = Modifier
            .padding(start = 16.dp, end = 4.dp, top = 10.dp, bottom = 10.dp)
            .requiredSize(16.dp)
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = stringResource(id = R.string.payments_content_description_search),
            modifier = searchModifier
        )

        // With the default no-op onValueChange, typed characters are dropped, because the field
        // always redraws the value it was given; weight(1f) gives it the width left after the
        // icons.
        BasicTextField(
            modifier = Modifier.weight(1f),
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            readOnly = false,
            textStyle = MaterialTheme.typography.body1.copy(
                color = colorResource(id = R.color.payments_core_02)
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { onDone() }
            ),
            singleLine = true,
            maxLines = 1,
            cursorBrush = SolidColor(colorResource(id = R.color.payments_core_02)),
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    // The hint is emitted only for an empty value, while innerTextField is always
                    // emitted so the field stays editable and focusable.
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = hint,
                            style = MaterialTheme.typography.body1.copy(
                                color = colorResource(id = R.color.payments_core_03)
                            )
                        )
                    }
                }
                innerTextField()
            }
        )

        // The clear icon sends an empty string through onValueChange but does not call onDone; the
        // text only clears if the caller stores that value.
        if (value.isNotEmpty()) {
            val clearModifier = Modifier
                .padding(start = 10.dp, end = 16.dp, top = 10.dp, bottom = 10.dp)
                .requiredSize(16.dp)
                .clickable { onValueChange("") }
            androidx.compose.material.Icon(
                painter = painterResource(id = R.drawable.payments_close),
                contentDescription = stringResource(id = R.string.payments_content_description_close),
                modifier = clearModifier,
                tint = colorResource(id = R.color.payments_core_01)
            )
        }
    }
}

/**
 * Empty value: shows the hint and no clear icon.
 */
@Preview
@Composable
private fun EmptySearchTextFieldPreview() {
    SearchTextField(
        modifier = Modifier.padding(16.dp),
        hint = "enter something"
    )
}

/**
 * Non-empty value: hides the hint and shows the clear icon.
 */
@Preview
@Composable
private fun SearchTextFieldPreview() {
    SearchTextField(
        modifier = Modifier.padding(16.dp),
        value = "Searching for Elvis",
        hint = "enter something"
    )
}
