/*
 * Shows a PaymentBox styled for informational messages, fixing its border color and icon to the
 * info resources and passing through the modifier, title and content text.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.mivetix.payments.presentation.R

@Composable
fun InfoBox(modifier: Modifier = Modifier, titleString: String, contentString: String) {
    PaymentBox(
        modifier = modifier,
        borderColor = colorResource(id = R.color.payments_info),
        iconRes = R.drawable.payments_info,
        titleString = titleString,
        contentString = contentString
    )
}
