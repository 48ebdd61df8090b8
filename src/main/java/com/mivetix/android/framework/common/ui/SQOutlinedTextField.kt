/*
 * Wraps a Material outlined text field in a column and, when maxCharacters is set, cuts each edit
 * to that length and shows a "count / limit" line right-aligned under the field. The caller owns
 * the text: value comes in, and every edit leaves only through onValueChange.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun SQOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxCharacters: Int? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The field fills the column's width, so the End-aligned counter lines up with the field's
        // right edge.
        OutlinedTextField(
            value = value,
            onValueChange = { newValue ->
                maxCharacters
                    ?.let { limit -> onValueChange(newValue.take(limit)) }
                    ?: onValueChange(newValue)
            },
            modifier = Modifier.fillMaxWidth(),
            label = label,
            trailingIcon = trailingIcon,
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
        )
        if (maxCharacters != null) {
            // Counts value, not the edited text, so it shows what the caller stored back, such as
            // "3 / 10".
            Text(
                text = "${value.length} / $maxCharacters",
                modifier = Modifier
                    .padding(top = SQTheme.spacings.small)
                    .align(Alignment.End),
                style = SQTheme.typography.bodyRegular,
            )
        }
    }
}
