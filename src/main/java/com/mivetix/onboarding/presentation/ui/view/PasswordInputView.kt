/*
 * Renders a single-line password field whose text is owned by the caller through value and
 * updateValue. Each edit is checked against maxLength and a fixed set of letters, digits and
 * punctuation before it is passed on. A trailing icon toggles between masked and plain text. When
 * a FocusManager is supplied, the keyboard shows a Next key that moves focus down the screen.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.outlinedTextFieldColors
import com.mivetix.onboarding.presentation.ui.theme.textColor

@Composable
fun PasswordInputView(
    modifier: Modifier = Modifier,
    focusManager: FocusManager? = null,
    label: String = "",
    placeholder: String = "",
    iconContentDescription: String = "",
    value: String = "",
    updateValue: (String) -> Unit = {},
    maxLength: Int = 32
) {
    // On Next, focus moves down; moveFocus returns false when there is no field below, so focus is
    // then force-cleared and the last field releases it.
    val keyboardActions = if (focusManager != null) {
        KeyboardActions(onNext = {
            if (focusManager.moveFocus(FocusDirection.Down).not()) {
                focusManager.clearFocus(true)
            }
        })
    } else {
        KeyboardActions.Default
    }

    // The Next IME action is only added when there is a focus manager, so the key never appears
    // without the onNext handler that serves it.
    var keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
    if (focusManager != null) {
        keyboardOptions = keyboardOptions.copy(imeAction = ImeAction.Next)
    }

    // The mask is on at first, and rememberSaveable keeps the toggle across configuration changes.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // Accept a new value only if it fits the length limit and uses allowed characters
    val onValueChange = remember(maxLength, updateValue) {
        { newValue: String ->
            if (newValue.length <= maxLength &&
                newValue.all { it in "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789()[]<>{}+-*/@#%&=_\$;,.:!?\\\\" }
            ) {
                // A rejected edit is dropped whole and the field keeps its old text, since value
                // is hoisted. For example, with maxLength 32, pasting 33 characters is ignored
                // rather than cut to 32. An empty string passes the checks, so clearing the field
                // works. The lambda is rebuilt only when maxLength or updateValue changes.
                updateValue(newValue)
            }
        }
    }

    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = MaterialTheme.typography.body1.copy(color = colorResource(R.color.mivetix_core_02)),
        label = {
            Text(
                text = label,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle2.copy(color = textColor())
            )
        },
        placeholder = {
            if (placeholder.isNotBlank()) {
                // A blank placeholder draws nothing.
                Text(
                    text = placeholder,
                    style = MaterialTheme.typography.subtitle2.copy(color = textColor(false))
                )
            }
        },
        trailingIcon = {
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                // The icon shows the current state: the open-eye image while the text is visible.
                val icon = if (passwordVisible) {
                    painterResource(id = R.drawable.onboarding_ic_visibility)
                } else {
                    painterResource(id = R.drawable.onboarding_ic_visibility_off)
                }
                Icon(
                    painter = icon,
                    contentDescription = iconContentDescription
                )
            }
        },
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = outlinedTextFieldColors()
    )
}

/**
 * The preview has no focus manager, so there is no Next action, and its empty value with a no-op
 * updateValue means typing has no effect.
 */
@Preview @Composable
fun PasswordInputPreview() {
    PasswordInputView(
        label = "Password",
        placeholder = "Password"
    )
}
