/*
 * Draws a loading placeholder for one payment row: a rounded card on the background color with two
 * stacked shimmer bars, a long one above a short one. A preview function renders the placeholder
 * in the IDE.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

@Composable
fun SelectablePaymentShimmerRow() {
    // The border has the same color as the fill, so it shows nothing and only insets the content
    // by 12dp on each side inside the 12dp-rounded card.
    Surface(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        color = colorResource(id = R.color.payments_background),
        border = BorderStroke(
            12.dp,
            colorResource(id = R.color.payments_background)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The column holds the two bars in a vertical stack. The row around it holds no other
            // child.
            Column(Modifier.fillMaxWidth()) {
                // Height comes before padding, so the bar's outer height is 20dp and the 8dp side
                // padding cuts into its drawn width. It has no width modifier, so its width comes
                // from PaymentsShimmerAnimation.
                PaymentsShimmerAnimation(
                    modifier = Modifier
                        .height(20.dp)
                        .padding(start = 8.dp, end = 8.dp), shape = RectangleShape
                )
                // Height comes first, so the 4dp top padding leaves 16dp to draw. The width after
                // the padding sets the drawn part to 80dp, so the bar takes 8 + 80 + 8 = 96dp in
                // total.
                PaymentsShimmerAnimation(
                    modifier = Modifier
                        .height(20.dp)
                        .padding(start = 8.dp, end = 8.dp, top = 4.dp)
                        .width(80.dp), shape = RectangleShape
                )
            }
        }
    }
}

/**
 * Lets the IDE render the placeholder card alone, with no data or screen around it.
 */
@Composable
@Preview
fun PreviewPaymentRow() {
    SelectablePaymentShimmerRow()
}
