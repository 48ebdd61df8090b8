/*
 * Renders one payment as a tappable rounded card in Compose. A Surface holds a Column of two rows:
 * the top row pairs the beneficiary name with the formatted amount, and the bottom row pairs the
 * execution date with a status label. All text comes from the PaymentListItem fields, and the
 * status text and color are resolved from its resource ids during composition. A tap anywhere on
 * the card runs clickEvent, which does nothing by default.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListItem

@Composable
fun SelectablePaymentRow(
    item: PaymentListItem,
    clickEvent: () -> Unit = {},
) {
    // Because clickable comes before padding in this chain, the 8dp top gap is part of the tap
    // area.
    val modifier = Modifier
        .clickable { clickEvent.invoke() }
        .padding(top = 8.dp)
        .fillMaxWidth()
        .wrapContentHeight()

    // The border uses the same color resource as the Surface fill, so it blends into the card
    // background.
    val border = BorderStroke(12.dp, colorResource(id = R.color.payments_background))

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = colorResource(id = R.color.payments_background),
        border = border
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween places the name at the start and pushes the amount to the end edge of
            // the row.
            Row (Modifier.fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
                         horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top) {

                // The name takes at most 70% of the row width on a single line, so a long name is
                // cut short and leaves room for the amount.
                Text(
                    text = item.beneficiaryName,
            modifier = Modifier
                .fillMaxWidth(0.7f),
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1.copy(
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                    )
                )

                Text(
                    text = item.formattedAmount,
                    style = MaterialTheme.typography.subtitle1.copy(
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                    )
                )
            }

            Row (Modifier.fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
            // The date uses a secondary color and a smaller 13sp size than the top row.
            Text(
                text = item.executionDate,
                style = MaterialTheme.typography.subtitle1.copy(
                    color = colorResource(id = R.color.payments_core_03),
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            )

            // Both the label and its color are looked up from resource ids on the item, so each id
            // must point to an existing resource or the lookup throws.
            Text(
                text = stringResource(item.paymentStatusLabelRes),
                style = MaterialTheme.typography.subtitle1.copy(
                    color = colorResource(id = item.paymentStatusColorRes),
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            )
        }}
    }
}
