/*
 * Two Compose number inputs built on an outlined text field. The Int picker is read-only and
 * changes only through chevron buttons that step by one, each hidden at its bound. The Float
 * picker takes typed decimal text and reports each parse to the caller. Neither keeps the number
 * itself: the caller must pass the new value back before the display changes.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import java.math.BigDecimal

/**
 * Values are not clamped; the buttons only hide, so with value 5 and maxValue 5 the right chevron
 * disappears.
 */
@Composable
fun NumberPicker(
    value: Int,
    minValue: Int,
    maxValue: Int,
    modifier: Modifier = Modifier,
    onValueChanged: (newValue: Int) -> Unit
) {
    OutlinedTextField(
        value = value.toString(),
        onValueChange = {},
        readOnly = true,
        textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
        leadingIcon = {
            AnimatedVisibility(visible = value > minValue) {
                // Keyed on value so the remembered lambda never holds an old value; with value 3 a
                // click reports 2.
                val onClick = remember(onValueChanged, value) { { onValueChanged(value - 1) } }
                IconButton(onClick = onClick) {
                    Icon(Icons.Outlined.ChevronLeft, contentDescription = null)
                }
            }
        },
        trailingIcon = {
            AnimatedVisibility(visible = value < maxValue) {
                val onClick = remember(onValueChanged, value) { { onValueChanged(value + 1) } }
                IconButton(onClick = onClick) {
                    Icon(Icons.Outlined.ChevronRight, contentDescription = null)
                }
            }
        },
        modifier = modifier
    )
}

@Composable
fun NumberPicker(
    value: Float?,
    modifier: Modifier = Modifier,
    onValueChanged: (newValue: Float?) -> Unit
) {
    // Null shows as an empty field.
    val text = value?.toString() ?: ""
    // Convert to big decimal as it remove unnecessary 0 (1.0 -> 1)
    val bigDecimal = if (text.isEmpty()) "" else BigDecimal(text).stripTrailingZeros().toPlainString()
    // Text as typed is shown while it still parses to value, so input such as "1." is kept.
    val typed = remember { mutableStateOf(bigDecimal) }
    // Typed text wins only while it parses to the current value: "1." parses to 1.0 and stays
    // shown, but once the caller passes 2.0 the field shows "2".
    val shown = if (typed.value.toFloatOrNull() == value) typed.value else bigDecimal
    val onValueChange = remember(onValueChanged) {
        { newValue: String ->
            typed.value = newValue
            // Empty or unparseable text, such as "-", is reported as null.
            onValueChanged(newValue.toFloatOrNull())
        }
    }
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Go)
    // Go re-sends the current value instead of parsing the field's text.
    val onGo: KeyboardActionScope.() -> Unit = remember(onValueChanged, value) { { onValueChanged(value) } }

    OutlinedTextField(
        value = shown,
        onValueChange = onValueChange,
        readOnly = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onGo = onGo),
        modifier = modifier
    )
}
