/*
 * Shows a read-only outlined field that opens a menu of caller-supplied items of any type. The
 * open or closed state lives inside the composable. The shown text comes only from
 * `displayedValue`, so the caller must pass a new value after `onSelectValue` reports a pick.
 * `SimpleDropdown` reuses `Dropdown` and renders each item as styled text built by a label
 * function. While loading, a spinner replaces the chevron and the error caption is hidden.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R

/**
 * The field never edits its own text. The menu is composed only when enabled. `content` draws each
 * row and `onSelectValue` receives the chosen item.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> Dropdown(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    errorText: String? = null,
    label: String,
    displayedValue: String,
    listItems: List<T>?,
    content: @Composable (T) -> Unit,
    onSelectValue: (T) -> Unit,
) {
    // `remember` keeps the open flag across recompositions; it starts closed and is not saved
    // across configuration changes.
    var isExpanded by remember { mutableStateOf(false) }
    // Only null means no error; an empty string still puts the field in error state and shows an
    // empty caption.
    val hasError = errorText != null
    // The hint is dimmed when the field is disabled or loading, using the same base color at
    // disabled alpha.
    val hintColor = if (isEnabled && !isLoading) {
        colorResource(R.color.payments_core_02)
    } else {
        colorResource(R.color.payments_core_02)
            .copy(alpha = ContentAlpha.disabled)
    }
    // Each click on the box flips `isExpanded` even when the field is disabled, so the chevron and
    // menu below also check `isEnabled`.
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = { isExpanded = !isExpanded },
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The background depends only on `isEnabled`, not on loading. Focused and unfocused
            // borders share one color.
            val colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = if (isEnabled) colorResource(R.color.payments_container)
                else colorResource(R.color.payments_core_06),
                focusedBorderColor = colorResource(R.color.payments_core_05),
                unfocusedBorderColor = colorResource(R.color.payments_core_05),
            )
            // `readOnly` plus a no-op `onValueChange` means typing cannot change `displayedValue`.
            OutlinedTextField(
                value = displayedValue,
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = isEnabled,
                readOnly = true,
                textStyle = MaterialTheme.typography.h6.copy(
                    color = colorResource(R.color.payments_core_02),
                    fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
                    letterSpacing = (-0.25).sp,
                ),
                label = {
                    Text(label, color = if (!isLoading && hasError) {
                        // The label uses the error color only when an error is set and not
                        // loading. `isError` below still follows `hasError` alone, so the field
                        // keeps its error styling while loading.
                        MaterialTheme.colors.error
                    } else {
                        hintColor
                    }, overflow = TextOverflow.Ellipsis, softWrap = false)
                },
                trailingIcon = {
                    when {
                        // Loading takes priority over the chevron.
                        isLoading -> {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(32.dp)
                            )
                        }
                        else -> {
                            // The chevron points at 90 degrees only when open and enabled; for
                            // example, a disabled field whose flag was flipped to true still shows
                            // 270.
                            Icon(
                                painter = painterResource(R.drawable.payments_chevron_backward),
                                contentDescription = null,
                                modifier = Modifier.rotate(
                                    if (isExpanded && isEnabled) 90f else 270f
                                ),
                                tint = colorResource(R.color.payments_core_02),
                            )
                        }
                    }
                },
                colors = colors,
                isError = hasError,
                singleLine = true,
            )
            // The `?: ""` fallback is needed because `hasError` is a separate variable, so the
            // compiler cannot smart-cast `errorText` to non-null.
            if (!isLoading && hasError) {
                // Show error below textfield
                Text(
                    errorText ?: "",
                    modifier = Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
        // When disabled the menu is not composed, so no item can be selected.
        if (isEnabled) {
            ExposedDropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { isExpanded = false },
            ) {
                // A null or empty list gives an empty menu.
                listItems?.forEach {
                    // A click reports the item first, then closes the menu.
                    DropdownMenuItem(
                        onClick = {
                            onSelectValue(it)
                            isExpanded = false
                        },
                    ) {
                        content(it)
                    }
                }
            }
        }
    }
}

/**
 * Passes every argument through unchanged and renders each item as text from `listItemLabel`,
 * styled like the field's own value.
 */
@Composable
fun <T> SimpleDropdown(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    errorText: String? = null,
    label: String,
    displayedValue: String,
    listItems: List<T>?,
    listItemLabel: (T) -> String,
    onSelectValue: (T) -> Unit
) {
    Dropdown(
        modifier = modifier,
        isEnabled = isEnabled,
        isLoading = isLoading,
        errorText = errorText,
        label = label,
        displayedValue = displayedValue,
        listItems = listItems,
        content = {
            Text(
                text = listItemLabel(it),
                style = MaterialTheme.typography.h6.copy(
                    color = colorResource(R.color.payments_core_02),
                    fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
                    letterSpacing = (-0.25).sp,
                )
            )
        },
        onSelectValue = onSelectValue
    )
}

@Composable
@Preview(showBackground = true)
private fun DropdownPreview() {
    // Shows the error state with three string items; every row reads the same fixed text because
    // `content` ignores its item.
    Dropdown(
        label = "Test label",
        errorText = "Error text",
        displayedValue = "Test value",
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        content = { Text("Lorem ipsum dolor sit amet") },
        onSelectValue = {},
        listItems = listOf("one", "two", "three")
    )
}
