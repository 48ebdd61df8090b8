/*
 * Renders a password input for the change-password screen with an optional error message below it.
 * The caller owns the text and the error: value and errorRes come in, and edits go out through
 * onValueChanged, so the field keeps no state of its own. A non-null errorRes both marks the field
 * as in error and fades in the message. isLastField picks the keyboard action key, and only its
 * Done key calls onSendClicked. A preview shows a plain field and a field in error.
 */
package com.mivetix.android.framework.changePassword.presentation.view

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * The shown text changes only when the caller passes a new value back after onValueChanged fires.
 */
@Composable
fun ChangePasswordField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    isLastField: Boolean = false,
    @StringRes errorRes: Int? = null,
    onValueChanged: (String) -> Unit,
    onSendClicked: (() -> Unit)? = null,
) {

    Column(
        modifier = modifier.fillMaxWidth(),
    ) {

        // Only onDone is supplied, so onSendClicked runs only from the Done key, which only the
        // last field shows; if the callback is null, Done does nothing here.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            isError = errorRes != null,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = if (isLastField) {
                    ImeAction.Done
                } else {
                    ImeAction.Next
                },
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    onSendClicked?.invoke()
                },
            ),
            singleLine = true,
        )

        // While this hides, errorRes is already null, so the orEmpty below makes the fading text
        // an empty string.
        AnimatedVisibility(
            visible = errorRes != null,
        ) {
            Text(
                modifier = Modifier
                    .padding(start = SQTheme.spacings.baseline),
                text = errorRes?.let { stringResource(it) }.orEmpty(),
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
                style = SQTheme.typography.captionRegular,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ChangePasswordFieldPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        ChangePasswordField(
            value = "input",
            label = "label",
            onValueChanged = {},
        )

        // Passing errorRes turns on the error outline and the mismatch message together.
        ChangePasswordField(
            value = "error input",
            label = "error label",
            errorRes = R.string.sq_new_password_mismatch,
            onValueChanged = {},
        )
    }
}
