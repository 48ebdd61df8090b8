/*
 * Draws a full-width clickable row with a text label at the start and a right-arrow image at the
 * end, followed by a separator line of HORIZONTAL_LINE_HEIGHT. A second separator can be drawn
 * above the row. The whole column, separators included, takes the click.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.HORIZONTAL_LINE_HEIGHT

@Composable
fun HorizontalArrowButton(
    modifier: Modifier = Modifier,
    text: String = "HorizontalArrowButton",
    onClick: () -> Unit = { },
    hasTopLine: Boolean = false,
    verticalPadding: Dp = 0.dp
) {
    // The clickable modifier is chained after the caller's modifier, so any padding the caller
    // passes sits outside the touch area.
    Column(
        modifier = modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every button always draws its bottom line. Stacking several buttons with hasTopLine set
        // only on the first therefore gives exactly one line between each pair.
        if (hasTopLine) {
            Box(
                Modifier
                    .height(HORIZONTAL_LINE_HEIGHT.dp)
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.onboarding_separator_line))
            )
        }
        // SpaceBetween pushes the text to the start and the arrow to the end. verticalPadding adds
        // space above and below both, inside the separators.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = verticalPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.body1
            )
            // The 8dp padding around the arrow counts toward the row height. With verticalPadding
            // 0, the row is as tall as the taller of the text and the image plus 16dp.
            Image(
                painter = painterResource(id = R.drawable.onboarding_ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .defaultMinSize()
                    .padding(8.dp)
            )
        }
        Box(
            Modifier
                .height(HORIZONTAL_LINE_HEIGHT.dp)
                .fillMaxWidth()
                .background(colorResource(id = R.color.onboarding_separator_line))
        )
    }
}
