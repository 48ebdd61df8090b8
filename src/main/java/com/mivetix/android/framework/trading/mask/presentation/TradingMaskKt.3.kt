package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SuffixTransformation
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem

@Composable
private fun TradingMaskFieldInput(
    input: TradingMaskFieldItem.Field.Input,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> String
) {
    // Seeded from input.value only on first composition and kept across recomposition and
    // configuration changes, so a later change to input.value does not replace what the user
    // typed.
    val valueToDisplay = rememberSaveable { mutableStateOf(input.value) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        OutlinedTextField(
            value = valueToDisplay.value,
            onValueChange = { it ->
                val value = onValueChange(input.enforceDataType(it) ?: "")
                valueToDisplay.value = value
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(input.name) },
            isError = input.validationError != null,
            visualTransformation = SuffixTransformation(input.suffix),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = input.dataType.keyboardType
            ),
            singleLine = true,
        )
        AnimatedVisibility(
            visible = input.validationError != null,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // Content stays composed while the exit animation runs, when validationError may
            // already be null, so it is read again and checked here.
            val error = input.validationError
            if (error != null) {
                val context = LocalContext.current
                Text(
                    text = error.getErrorMessage(context),
                    color = MaterialTheme.colors.error,
                    style = SQTheme.typography.captionRegular
                )
            }
        }
    }
}

@Composable
private fun TradingMaskFieldLabel(
    label: TradingMaskFieldItem.Field.Label,
    modifier: Modifier = Modifier
) {
    // A read-only text field, so the label matches the input fields' outline and floating title;
    // edits are ignored and long text wraps.
    OutlinedTextField(
        value = label.text,
        onValueChange = {  },
        modifier = modifier,
        readOnly = true,
        label = {
            val context = LocalContext.current
            Text(label.getName(context))
        },
        isError = false,
        visualTransformation = SuffixTransformation(label.suffix),
        singleLine = false,
    )
}
