/*
 * Draws a fixed placeholder for an available-payment entry: a centred column with a 56 dp circle
 * and three 68 dp bars between two spacers. Each shape is a PaymentsShimmerAnimation given only a
 * size and a shape, and the caller's modifier applies only to the outer column.
 */
package com.mivetix.payments.presentation.ui.screen.availablepayment.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.mivetix.payments.presentation.ui.view.PaymentsShimmerAnimation

@Composable
fun AvailablePaymentShimmerView(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A Spacer has no content, so 8 dp padding on every side gives it a 16 by 16 dp footprint
        // that acts as the top gap.
        Spacer(modifier = Modifier.padding(8.dp))
        PaymentsShimmerAnimation(
            modifier = Modifier
                .size(56.dp),
            shape = CircleShape
        )

        // The 8 dp start and end padding makes each bar slot 84 dp wide while the bar itself stays
        // 68 dp.
        PaymentsShimmerAnimation(
            modifier = Modifier
                .padding(start = 8.dp, top = 11.dp, end = 8.dp, bottom = 0.dp)
                .height(11.dp)
                .width(68.dp),
            shape = RoundedCornerShape(1.dp)
        )

        PaymentsShimmerAnimation(
            modifier = Modifier
                .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 0.dp)
                .height(11.dp)
                .width(68.dp),
            shape = RoundedCornerShape(1.dp)
        )

        // The last bar is taller, 14 dp against 11 dp.
        PaymentsShimmerAnimation(
            modifier = Modifier
                .padding(start = 8.dp, top = 10.dp, end = 8.dp, bottom = 0.dp)
                .height(14.dp)
                .width(68.dp),
            shape = RoundedCornerShape(1.dp)
        )

        // Mirrors the top spacer, adding 16 dp below.
        Spacer(modifier = Modifier.padding(8.dp))
    }
}
