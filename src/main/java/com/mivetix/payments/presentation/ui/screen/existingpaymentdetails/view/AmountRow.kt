/*
 * Draws one payment-details row with a localized label on the left and a caller-formatted amount
 * pushed to the right edge, both in the same body style and color.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.payments.presentation.R

/**
 * labelStringRes is a string resource id resolved during composition; amount is shown exactly as
 * passed, with no formatting here.
 */
@Composable
fun AmountRow(modifier: Modifier = Modifier, labelStringRes: Int, amount: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(id = labelStringRes),
            style = MaterialTheme.typography.body1.copy(color = colorResource(R.color.payments_core_02)),
        )
        // The weighted spacer takes whatever width the two texts leave, so the amount ends at the
        // row's end; if the texts fill the row, it shrinks to zero.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = amount,
            style = MaterialTheme.typography.body1.copy(
                color = colorResource(R.color.payments_core_02),
                textAlign = TextAlign.End,
            ),
        )
    }
}

@Preview
@Composable
fun AmountRowPreview() {
    // Uses a pre-formatted sample amount, since the row does no currency formatting itself.
    AmountRow(
        labelStringRes = R.string.payments_details_amount_label,
        amount = "1234.56 CHF"
    )
}
