/*
 * Draws one row of the customer-care contact block for callers abroad: an accent-tinted phone icon
 * followed by body text naming the number to dial. It is a RowScope lambda rather than a function,
 * so it can only be invoked inside a Row or another RowScope slot, such as button content.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

/**
 * The format string resource is filled with the number resource through String.format, using the
 * default locale. The icon gets a null content description, so accessibility services treat it as
 * decorative and read only the text.
 */
internal val ClarificationCustomerCareCallFromAbroadRow: @Composable() (RowScope.() -> Unit) =
    {
        val contentDescription: String? = null
        Icon(
            painter = painterResource(R.drawable.onboarding_phone),
            contentDescription = contentDescription,
            modifier = Modifier.padding(horizontal = 10.dp),
            tint = colorResource(R.color.mivetix_accent),
        )
        val text = String.format(stringResource(R.string.onboarding_call_customer_care_call_from_abroad), stringResource(R.string.onboarding_call_customer_care_number_from_abroad))
        Text(
            text = text,
            style = MaterialTheme.typography.body1,
        )
    }
