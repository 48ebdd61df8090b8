/*
 * Draws a loading placeholder for one country row: a row on the container color holding a round
 * shimmer on the left and a bar shimmer that takes the rest of the width. Both shapes come from
 * PaymentsShimmerAnimation, which gets the size and shape through its parameters.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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

@Composable
fun SelectableCountryShimmerRow() {
    // The row wraps its height, so the tallest child sets it: the circle is 12 + 28 + 12 = 52dp
    // tall and the bar 12 + 24 + 12 = 48dp, so the row is 52dp.
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.payments_container)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before size, so the 28dp circle sits inside the margins and takes 17 + 28
        // + 12 = 57dp of the row's width.
        PaymentsShimmerAnimation(
            modifier = Modifier
                .padding(start = 17.dp, end = 12.dp, top = 12.dp, bottom = 12.dp)
                .size(28.dp), shape = CircleShape
        )
        // weight(1F) gives the bar all the width left after the 57dp circle slot, so it stretches
        // with the screen.
        PaymentsShimmerAnimation(
            modifier = Modifier
                .padding(end = 12.dp, top = 12.dp, bottom = 12.dp)
                .height(24.dp)
                .weight(1F), shape = RoundedCornerShape(1.dp)
        )
    }
}
