/*
 * Draws a small, rounded, centred bar as the grab handle of a bottom sheet.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

/**
 * The grab handle at the top of a bottom sheet.
 */
@Composable
fun BottomSheetUpperLine() {
    // With 8 dp above and below the 4 dp bar, the row is 8 + 4 + 8 = 20 dp tall and spans the full
    // width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The bar is 32 by 4 dp. Its 2 dp corner radius is half its height, so both ends come out
        // fully round. Clipping comes before background, so the colour takes the rounded shape.
        Spacer(
            modifier = Modifier
                .size(width = 32.dp, height = 4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(colorResource(id = R.color.onboarding_separator_line)),
        )
    }
}
