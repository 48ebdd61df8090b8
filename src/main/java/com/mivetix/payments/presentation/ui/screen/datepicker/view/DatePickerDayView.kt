/*
 * Renders one day cell of a date picker as a 32dp circular tap target with its label centered,
 * followed by 8dp of vertical space. The selection and enabled flags choose the background and
 * text colors, and the enabled flag also turns the click callback on or off.
 */
package com.mivetix.payments.presentation.ui.screen.datepicker.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

@Composable
fun DatePickerDayView(
    text: String,
    onDatePicked: () -> Unit,
    modifier: Modifier = Modifier,
    isSelectedDate: Boolean = false,
    isEnabled: Boolean = true
) {
    // Only a selected cell gets a filled circle; other cells stay transparent, so only their label
    // shows.
    val backgroundColor = if (isSelectedDate) Color.Red else Color.Transparent
    // Selection is checked before enabled, so a selected but disabled cell still uses the selected
    // text color while its click stays off.
    val textColor = when {
        isSelectedDate -> colorResource(
            id = R.color.payments_core_08,
        )
        isEnabled -> colorResource(
            id = R.color.payments_brand_00,
        )
        else -> colorResource(R.color.payments_core_04)
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The caller's modifier is applied first, then requiredSize forces 32dp whatever the
        // parent's constraints; clipping before clickable keeps the press ripple inside the
        // circle.
        Box(
            modifier = modifier
                .requiredSize(32.dp)
                .padding(0.dp)
                .background(backgroundColor, CircleShape)
                .clip(CircleShape)
                .clickable(enabled = isEnabled, onClick = onDatePicked),
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 stops a longer label from wrapping inside the fixed-size circle.
            Text(
                text,
                style = MaterialTheme.typography.h5.copy(
                    color = textColor,
                    fontWeight = FontWeight.W400,
                    fontFamily = FontFamily(Font(R.font.mivetix_ct_regular))
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
        // The spacer sits outside the Box, so this gap is not part of the tap target.
        Spacer(Modifier.height(8.dp))
    }

}

@Preview
@Composable
private fun DatePickerDayViewPreview() {
    Row(
        modifier = Modifier
            .padding(8.dp),
    ) {
        // Shows the unselected, selected and disabled states side by side, each with a no-op
        // click.
        DatePickerDayView("31", {}, isSelectedDate = false, isEnabled = true)
        DatePickerDayView("31", {}, isSelectedDate = true, isEnabled = true)
        DatePickerDayView("31", {}, isSelectedDate = false, isEnabled = false)
    }
}
