/*
 * Renders a fixed-length numeric code input as a row of boxes that show one character each. The
 * typed text lives in a transparent TextField stretched behind the row, which owns the focus and
 * the soft keyboard. Tapping the row focuses that field and shows the keyboard, and the Done key
 * frees focus and hides it again. The caller holds the state: the value comes in and edits go out
 * through onValueChange.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.mivetix.android.framework.common.ui.SQTheme

@Composable
public fun MaskedTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    inputLength: Int,
    isError: Boolean = false,
    filledBorderColor: Color = SQTheme.colors.core02,
    unfilledBorderColor: Color = SQTheme.colors.core05,
    backgroundColor: Color = SQTheme.colors.core08,
    textColor: Color = SQTheme.colors.core02,
) {
    // The requester is remembered so that the instance attached to the TextField is the one the
    // row's click handler later asks for focus.
    val focusRequester = remember { FocusRequester() }
    // The controller can be null, which is why both show and hide go through safe calls.
    val keyboardController = LocalSoftwareKeyboardController.current
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Transparent text field that captures the input; the characters are drawn by the row of boxes below
        TextField(
            value = value,
            onValueChange = {
                if (it.length <= inputLength) {
                    // Edits longer than inputLength are dropped, not truncated. For example, with
                    // inputLength 4 and value "1234", typing "5" yields "12345", which is ignored
                    // and leaves the value unchanged. A pasted longer code is discarded the same
                    // way.
                    onValueChange(it)
                }
            },
            modifier =
                Modifier
                    .focusRequester(focusRequester)
                    .matchParentSize(),
            colors =
                TextFieldDefaults.textFieldColors(
                    textColor = Color.Transparent,
                    backgroundColor = Color.Transparent,
                    cursorColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            keyboardOptions =
                KeyboardOptions.Default.copy(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done,
                ),
            keyboardActions =
                KeyboardActions(
                    onDone = {
                        focusRequester.freeFocus()
                        keyboardController?.hide()
                    },
                ),
            singleLine = true,
        )
        // Declared after the TextField, so it is drawn on top of it and taps within the row reach
        // this click handler.
        LazyRow(
            modifier =
                Modifier
                    .clickable {
                        // This works only because the same requester is attached to the TextField
                        // through its focusRequester modifier.
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    }
                    .clip(TextFieldDefaults.OutlinedTextFieldShape),
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One box is drawn per allowed character, so the row's length follows inputLength
            // rather than the text. getOrNull gives null for slots past the end of the text. For
            // example, "tes" with inputLength 4 passes 't', 'e', 's' and then null.
            items(inputLength) {
                MaskedTextBox(
                    value = value.getOrNull(it),
                    isError = isError,
                    filledBorderColor = filledBorderColor,
                    unfilledBorderColor = unfilledBorderColor,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                )
            }
        }
    }
}

/**
 * The previews show three characters in four slots, leaving one empty box, first normally and then
 * in the error state.
 */
@PreviewLightDark
@Composable
@Suppress("UnusedPrivateMember")
private fun MaskedTextFieldPreview() {
    Column {
        MaskedTextField(
            modifier = Modifier.padding(16.dp),
            value = "tes",
            onValueChange = {},
            inputLength = 4,
        )
        MaskedTextField(
            modifier = Modifier.padding(16.dp),
            value = "tes",
            onValueChange = {},
            inputLength = 4,
            isError = true,
        )
    }
}
