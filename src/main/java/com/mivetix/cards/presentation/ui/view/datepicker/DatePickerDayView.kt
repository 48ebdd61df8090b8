/*
 * Renders one day cell of a date picker as a 32 dp circle holding the day text, with an 8 dp gap
 * below it. The fill, text colour and clickability come from the selected and enabled flags. A
 * preview shows the plain, selected and disabled states side by side.
 */
package com.mivetix.cards.presentation.ui.view.datepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun DatePickerDayView(
    text: String,
    onDatePicked: () -> Unit,
    modifier: Modifier = Modifier,
    isSelectedDate: Boolean = false,
    isEnabled: Boolean = true
) {
    val backgroundColor: Color = if (isSelectedDate) Color.Red else Color.Transparent
    // Selection is checked first, so a selected day keeps core08 text even when isEnabled is
    // false; only unselected days fall through to the enabled/disabled colours.
    val textColor: Color = when {
        isSelectedDate -> SQTheme.colors.core08
        isEnabled -> SQTheme.colors.brand00
        else -> SQTheme.colors.core04
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The caller's modifier comes first, then requiredSize forces 32 dp whatever the parent
        // allows. Clip comes before clickable so the press ripple stays inside the circle, and
        // disabled days ignore taps.
        Box(
            modifier = modifier
                .requiredSize(32.dp)
                .padding(0.dp)
                .background(color = backgroundColor, CircleShape)
                .clip(CircleShape)
                .clickable(enabled = isEnabled, onClick = onDatePicked),
            contentAlignment = Alignment.Center // to center the content of the box
        ) {
            Text(
                text = text,
                style = SQTheme.typography.titleSmallRegular,
                color = textColor,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }

        // Each cell carries its own 8 dp bottom gap, which spaces one row of days from the next.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Preview(showBackground = true)
@Composable
private fun DatePickerDayViewPreview() {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Three cells cover the three colour branches: enabled, selected and disabled.
        DatePickerDayView("31", {}, isSelectedDate = false, isEnabled = true)
        DatePickerDayView("31", {}, isSelectedDate = true, isEnabled = true)
        DatePickerDayView("31", {}, isSelectedDate = false, isEnabled = false)
    }
}
