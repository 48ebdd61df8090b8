/*
 * Draws a labelled outlined text field with a caption underneath that shows either an error
 * message or an info message. A field counts as being in error whenever `errorText` is non-null.
 * While `isLoading` is true, a spinner takes the trailing slot, both captions are hidden and the
 * label keeps its neutral colour. The background and text colours dim only when the field is
 * disabled and `lookAsEnabled` is false.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * `lookAsEnabled` lets a disabled field keep its enabled background and text colour. The default
 * `colors` reads `enabled` and `lookAsEnabled` when the call is made, so a caller passing its own
 * `colors` must handle the disabled background itself.
 */
@Composable
fun ErrorEnabledOutlinedTextField(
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
    shape: Shape = RoundedCornerShape(4.dp),
    leadingIcon: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(backgroundColor = if (!enabled && !lookAsEnabled) SQTheme.colors.core06 else SQTheme.colors.container,
        cursorColor = SQTheme.colors.core05,
        focusedBorderColor = SQTheme.colors.core05,
        unfocusedBorderColor = SQTheme.colors.core05),
    errorText: String? = null,
    infoText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIconCompose: @Composable (() -> Unit)? = null,
    textAlign: TextAlign = TextAlign.Start
) {
    // Presence alone sets error state, so an empty `errorText` still marks the field as in error
    // and shows an empty red caption.
    val isError = errorText != null
    // While loading, a progress indicator replaces the caller's trailing icon
    val trailingIcon: @Composable (() -> Unit)? = if (isLoading) {
        { CircularProgressIndicator(color = SQTheme.colors.core03, modifier = Modifier.size(24.dp)) }
    } else {
        trailingIconCompose
    }

    // For example, `enabled = false` with `lookAsEnabled = true` keeps full-strength text, while
    // `enabled = false` alone gives text at disabled alpha.
    val textColor = if (!enabled && !lookAsEnabled) {
        SQTheme.colors.core02.copy(alpha = ContentAlpha.disabled)
    } else {
        SQTheme.colors.core02
    }

    // The caller's modifier sizes this column, and the field and caption stack inside it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field fills the column's width. Its text style keeps the caller's other attributes
        // but always uses the computed colour, 17sp and `textAlign`. `singleLine` is the inverse
        // of `isMultiLine`.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = isReadOnly,
            textStyle = textStyle.copy(color = textColor, fontSize = 17.sp, textAlign = textAlign),
            label = {
                Text(
                    label,
                    color = if (!isLoading && isError && errorText != null) SQTheme.colors.error else SQTheme.colors.core03
                )
            },
            placeholder = null,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = !isMultiLine,
            interactionSource = interactionSource,
            shape = shape,
            colors = colors
        )

        // Loading hides the error caption even when `errorText` is set; in that case the label
        // stays neutral, matching the label's colour rule.
        if (!isLoading && isError && errorText != null) {
            Text(
                errorText,
                modifier = Modifier.padding(top = 4.dp),
                color = SQTheme.colors.error,
                style = SQTheme.typography.captionMediumRegular
            )
        } else if (!isLoading) {
            // The info caption appears only when the field is not loading, has no error and has
            // non-empty `infoText`.
            if (!infoText.isNullOrEmpty()) {
                Text(
                    infoText,
                    modifier = Modifier.padding(top = 4.dp),
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.captionMediumRegular
                )
            }
        }
    }
}

/**
 * Renders the field in its error state, with a red label and the error caption below.
 */
@Preview
@Composable
private fun ErrorEnabledOutlinedTextFieldPreview() {
    val modifier = Modifier.padding(16.dp)
    ErrorEnabledOutlinedTextField(
        value = "Test value",
        onValueChange = {},
        modifier = modifier,
        label = "Test label",
        errorText = "Test error"
    )
}
