/*
 * Renders one cell of a PIN entry row as a text field that holds at most one digit. Each edit is
 * written to saved state, and an effect keyed on that state trims the value or reports it to the
 * caller through onNext. The delete key clears the cell and calls onBack, and the cell's border
 * and dot icon change once it holds a digit.
 */
package com.mivetix.cards.presentation.ui.view

import android.view.KeyEvent
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.shake
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Largest text length passed on unchanged; anything longer is cut to its final character.
 */
private const val PIN_CODE_CELL_LENGTH = 1

@Composable
fun SQPinCodeCell(
    modifier: Modifier = Modifier,
    height: Int = 48,
    width: Int = 44,
    isEnable: Boolean = true,
    isError: Boolean = false,
    onBack: (() -> Unit)? = null,
    onNext: (String) -> Unit,
) {
    // The saver keeps the text and selection across configuration changes, so a restored cell does
    // not reset to empty.
    var textState by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    // A cell holds a single digit: keep only the last typed one, otherwise report the value.
    LaunchedEffect(textState) {
        if (textState.text.length > PIN_CODE_CELL_LENGTH) {
            // Typing "7" into a cell holding "3" gives "37", which becomes "7"; that change
            // re-runs the effect, and the next pass reports "7".
            textState = textState.copy(text = textState.text.last().toString())
        } else {
            // Also runs with "" on first composition and after a delete, so onNext must accept an
            // empty string.
            onNext(textState.text)
        }
    }
    OutlinedTextField(
        value = textState,
        onValueChange = {
            textState = it
        },
        modifier = modifier
            .size(width = width.dp, height = height.dp)
            .shake(isError)
            .onKeyEvent {
                // Both the down and up events of the delete key return true, so each counts as
                // handled.
                return@onKeyEvent if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                    // Clearing only on ACTION_DOWN means one clear and one onBack per press, not
                    // two.
                    if (it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                        // On an already empty cell the value stays the same and the effect does
                        // not re-run, but onBack is still called.
                        textState = textState.copy(text = "")
                        onBack?.invoke()
                    }
                    true
                } else false
            },
        enabled = isEnable,
        readOnly = false,
        trailingIcon = {
            if (textState.text.isNotEmpty()) {
                // The dot appears only while the cell holds a digit.
                Icon(
                    painter = painterResource(id = R.drawable.cards_ic_dot),
                    contentDescription = null,
                    modifier = Modifier.size(8.dp, 8.dp),
                    tint = SQTheme.colors.core02
                )
            }
        },
        isError = isError,
        keyboardOptions = KeyboardOptions.Default.copy(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Next,
        ),
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            cursorColor = SQTheme.colors.core02,
            focusedBorderColor = SQTheme.colors.core02,
            unfocusedBorderColor = if (textState.text.isNotEmpty()) SQTheme.colors.core02 else SQTheme.colors.core05,
            focusedLabelColor = SQTheme.colors.core02,
        )
    )
}
