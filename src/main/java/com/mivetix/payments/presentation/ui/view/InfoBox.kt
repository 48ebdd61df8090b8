package com.mivetix.payments.presentation.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.mivetix.payments.presentation.R

/**
 * Info variant of PaymentBox with a fixed info colour and icon; title and content pass through
 * unchanged.
 */
@Composable
fun InfoBox(modifier: Modifier = Modifier, titleString: String, contentString: String) {
    PaymentBox(
        modifier = modifier,
        backgroundColor = colorResource(id = R.color.payments_info),
        drawableResId = R.drawable.payments_info,
        title = titleString,
        content = contentString
    )
}
