package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Composable component that offers to display a masked character inside a box
 *
 * @param modifier Modifier to be applied to the layout.
 * @param value Character to be displayed, null if empty.
 * @param isError Boolean to define if box has error state.
 * @param filledBorderColor Color of the border when char is set.
 * @param unfilledBorderColor Color of the border when char is not set.
 * @param backgroundColor Color inside of the box.
 * @param textColor Color of the masked char inside the box.
 * @param errorColor Color of the border when it has error state.
 */
@Composable
fun MaskedTextBox(
    modifier: Modifier = Modifier,
    value: Char? = null,
    isError: Boolean = false,
    filledBorderColor: Color = SQTheme.colors.core02,
    unfilledBorderColor: Color = SQTheme.colors.core05,
    backgroundColor: Color = SQTheme.colors.core08,
    textColor: Color = SQTheme.colors.core02,
    errorColor: Color = SQTheme.colors.error,
) {
    // One source is shared by the field, the decoration box and the border, so all three read the
    // same interaction state. Remembered so it survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Display-only field: onValueChange ignores edits and enabled is false, so every Material
    // color used is the disabled one. A null value becomes an empty string, which leaves the box
    // blank with the unfilled border. Any character is drawn as the mask glyph, never as itself.
    BasicTextField(
        modifier = modifier
            .wrapContentHeight()
            .width(SQTheme.dimensions.l3BoxWidth)
            .height(SQTheme.dimensions.l3BoxHeight)
            .background(
                backgroundColor,
                TextFieldDefaults.OutlinedTextFieldShape,
            ),
        value = value?.toString().orEmpty(),
        onValueChange = {},
        enabled = false,
        singleLine = true,
        textStyle = SQTheme.typography.titleLargeMedium.copy(
            color = textColor,
            baselineShift = BaselineShift(BASELINE_SHIFT),
            textAlign = TextAlign.Center,
        ),
        visualTransformation = PasswordVisualTransformation('\u2B24'),
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = value?.toString().orEmpty(),
                innerTextField = innerTextField,
                singleLine = true,
                enabled = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                border = {
                    TextFieldDefaults.BorderBox(
                        enabled = false,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            disabledBorderColor = if (isError) errorColor else {
                                // BorderBox is built with enabled = false and isError = false, so
                                // it only ever draws disabledBorderColor. The error state is
                                // folded into that one color here, and it takes precedence over
                                // the filled/unfilled choice.
                                if (value == null) unfilledBorderColor else filledBorderColor
                            },
                        ),
                        shape = MaterialTheme.shapes.small,
                    )
                },
                colors = TextFieldDefaults.outlinedTextFieldColors(),
                contentPadding = PaddingValues(0.dp),
            )
        },
    )
}

/**
 * Shows a filled box and the same box in error state. In both, the '1' renders masked.
 */
@Preview
@Composable
private fun MaskedTextBoxPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MaskedTextBox(
            modifier = Modifier.padding(16.dp),
            value = '1',
        )
        MaskedTextBox(
            modifier = Modifier.padding(16.dp),
            value = '1',
            isError = true,
        )
    }
}

// Baseline shift applied to the masked character
private const val BASELINE_SHIFT = 0.15f
