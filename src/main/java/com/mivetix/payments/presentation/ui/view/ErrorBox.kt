/*
 * Shows an error message by passing it to PaymentBox with the theme's error color as the border
 * and a validation-error icon; contentString defaults to null, so a title alone is allowed.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.mivetix.payments.presentation.R

@Composable
fun ErrorBox(
    modifier: Modifier = Modifier,
    titleString: String,
    contentString: String? = null
) {
    PaymentBox(
        modifier = modifier,
        borderColor = MaterialTheme.colors.error,
        iconRes = R.drawable.payments_validation_error,
        titleString = titleString,
        contentString = contentString
    )
}
