/*
 * Draws a loading placeholder row of shimmer shapes on the container background: a circle, then a
 * single bar, then a column of two bars, side by side.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

/**
 * Placeholder row shown while beneficiaries load. The two stacked 24dp bars, 2dp apart, plus 12dp
 * above and below set the row height to 74dp.
 */
@Composable
internal fun BeneficiaryShimmerRow() {
    // wrapContentHeight lets the tallest child, the two-bar column, set the row height, and
    // CenterVertically centres the shorter children within it: the 60dp circle (36 plus 12 above
    // and below) and the 48dp single bar (24 plus 12 above and below).
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(R.color.payments_container)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This shape has a fixed 65dp width (17 start, 36 size, 12 end), which is taken before the
        // weighted children share the rest of the row.
        PaymentsShimmerAnimation(
            modifier = Modifier
                .padding(
                    start = 17.dp,
                    top = 12.dp,
                    end = 12.dp,
                    bottom = 12.dp
                )
                .size(36.dp),
            shape = CircleShape
        )

        // Because padding comes before weight, the 12dp end gap counts inside this child's share,
        // and with the column also weighted 1f the two split the remaining width equally.
        PaymentsShimmerAnimation(
            modifier = Modifier
                .padding(
                    end = 12.dp,
                    top = 12.dp,
                    bottom = 12.dp
                )
                .height(24.dp)
                .weight(1f),
            shape = RoundedCornerShape(1.dp)
        )

        // The 12dp top and bottom padding here adds to the stacked bars, making this the tallest
        // child.
        Column(
            modifier = Modifier
                .padding(
                    end = 12.dp,
                    top = 12.dp,
                    bottom = 12.dp
                )
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PaymentsShimmerAnimation(
                modifier = Modifier
                    .height(24.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(1.dp)
            )
            // Padding comes before height, so the 2dp gap sits above the 24dp bar rather than
            // shrinking it.
            PaymentsShimmerAnimation(
                modifier = Modifier
                    .padding(
                        top = 2.dp
                    )
                    .height(24.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(1.dp)
            )
        }
    }
}
