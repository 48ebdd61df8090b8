/*
 * Draws a one-row header: a title that takes the leftover width, a fixed filter label in the brand
 * colour, and a summary of the active filter. A tap anywhere on the row calls onFilterClicked. A
 * null item shows the no-filter text instead of a summary. The preview renders that null case.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListScreenItem

@Composable
fun PaymentListHeaderScreen(
    item: PaymentListScreenItem?,
    onFilterClicked: () -> Unit
) {
    // Padding is applied before clickable, so the 16dp margin lies outside the tappable area.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .clickable { onFilterClicked() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(id = R.string.payments_list_screen_title),
            modifier = Modifier
                .weight(1f),
            style = MaterialTheme.typography.subtitle1.copy(
                fontSize = 15.sp,
                fontFamily = FontFamily(
                    Font(R.font.mivetix_ct_medium)
                ),
                lineHeight = 18.sp
            )
        )
        Text(
            text = stringResource(id = R.string.payments_list_screen_filter_title_some_filter),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.subtitle1.copy(
                color = colorResource(id = R.color.payments_brand_00),
                fontSize = 15.sp,
                lineHeight =  18.sp
            ),
        )
        // The item supplies a format string resource and a list of arguments. The list becomes an
        // array and is spread as varargs, so with two arguments they fill the first two
        // placeholders in order.
        Text(
            text = (item?.run { stringResource(headerLabelStringRes, *headerLabelResArguments.toTypedArray()) }
                ?: stringResource(id = R.string.payments_list_screen_filter_title_no_filter)),
            modifier = Modifier
                .padding(start = 2.dp),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.subtitle1.copy(
                color = colorResource(id = R.color.payments_core_03),
                fontSize = 15.sp,
                lineHeight = 18.sp
            )
        )
    }
}


/**
 * Passing a null item shows the no-filter summary without needing real list data.
 */
@Preview
@Composable
fun PaymentListHeaderScreenPreview() {
    PaymentListHeaderScreen(
        item = null,
        onFilterClicked = {}
    )
}
