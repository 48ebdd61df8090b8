/*
 * Wraps a Material outlined text field with an optional error caption below it and an optional
 * loading spinner as the trailing icon. Error state comes only from whether errorText is non-null.
 * While loading, the label and caption drop their error styling, but the field itself still
 * receives isError. The enabled and lookAsEnabled flags together choose the default background and
 * the text colour, so a disabled field can keep its enabled look.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R

/**
 * The default colors depend on enabled or lookAsEnabled. Passing custom colors replaces both the
 * background and the border defaults.
 */
@Composable
public fun ErrorEnabledOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    lookAsEnabled: Boolean = false,
    isLoading: Boolean = false,
    isMultiLine: Boolean = false,
    isReadOnly: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    label: String,
    leadingIcon: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = colorResource(if (enabled || lookAsEnabled) R.color.payments_container else R.color.payments_core_06),
        unfocusedBorderColor = colorResource(R.color.payments_core_05),
    ),
    errorText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Any non-null errorText counts as an error, even an empty one.
    val isError = errorText != null
    // lookAsEnabled changes only the colours. Input is still blocked when enabled is false.
    val textColor = if (enabled || lookAsEnabled) {
        colorResource(R.color.payments_core_02)
    } else {
        // Disabled text keeps the same colour resource, with only its alpha lowered.
        colorResource(R.color.payments_core_02).copy(alpha = ContentAlpha.disabled)
    }
    // A null lambda leaves the trailing slot empty, so the spinner appears only while isLoading is
    // true.
    val trailingIcon: (@Composable () -> Unit)? = if (isLoading) {
        { CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp) }
    } else {
        null
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label keeps the normal text colour while loading. isError is still passed here, so
        // the field's own error colours can show anyway. The 17.sp font size overrides any size in
        // the given textStyle, and singleLine is the inverse of isMultiLine.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth(),
            enabled = enabled,
            readOnly = isReadOnly,
            textStyle = textStyle.copy(color = textColor, fontSize = 17.sp),
            label = {
                Text(
                    text = label,
                    color = if (isLoading || !isError) textColor else MaterialTheme.colors.error
                )
            },
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = !isMultiLine,
            interactionSource = interactionSource,
            colors = colors,
        )
        // The caption is hidden while loading, so the spinner and the error text are never shown
        // together.
        if (!isLoading && errorText != null) {
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

@Preview
@Composable
private fun ErrorEnabledOutlinedTextFieldPreview() {
    // The preview passes errorText without isLoading, so it renders the error caption and the
    // error-coloured label.
    val paddingModifier = Modifier.padding(16.dp)
    ErrorEnabledOutlinedTextField(
        modifier = paddingModifier,
        value = "Test value",
        onValueChange = {},
        label = "Test label",
        errorText = "Test error",
    )
}
