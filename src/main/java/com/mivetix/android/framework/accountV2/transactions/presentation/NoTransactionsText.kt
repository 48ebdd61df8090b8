/*
 * Shows a centred caption-style message for an empty transaction list, padded by the theme's
 * baseline spacing, with a preview of it.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
internal fun NoTransactionsText() {
    // Padding comes before fillMaxWidth, so the text fills the width left inside the padding, and
    // the centred alignment uses that width.
    Text(
        text = stringResource(id = R.string.sq_filter_no_transactions),
        modifier = Modifier
            .padding(SQTheme.spacings.baseline)
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = SQTheme.typography.captionRegular
    )
}

@ComponentPreview
@Composable
fun NoTransActionTextPreview() {
    NoTransactionsText()
}
