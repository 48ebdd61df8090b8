/*
 * Provides a themed outlined text field color set for disabled fields.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable

internal object OutlinedTextFieldDefaults {
    /**
     * Only disabled text, label and trailing icon take core02; every other color keeps the library
     * default.
     */
    @Composable
    fun disabledColors(): TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        disabledTextColor = SQTheme.colors.core02,
        disabledLabelColor = SQTheme.colors.core02,
        disabledTrailingIconColor = SQTheme.colors.core02,
    )
}
