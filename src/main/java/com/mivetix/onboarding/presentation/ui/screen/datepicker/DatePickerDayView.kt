/*
 * Renders one day cell of a date picker as a 32dp circle holding a single-line label, with an 8dp
 * gap beneath it. The caller's selection and enabled flags pick the fill and text colours, and
 * taps reach the onDateSelected callback only while the cell is enabled. The cell keeps no state
 * of its own, so the caller must track the selected day and pass it back in on recomposition. A
 * private preview shows three state combinations side by side.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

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
import com.mivetix.onboarding.presentation.R

/**
 * Date value with layout and style
 * Date value can be as
 * - selected
 * - unselected
 * - disabled an can't be select
 * @param text
 *  Represent date value
 * @param[isSelectedDate]
 *  The status of selection of the Date value
 * @param isEnabled
 *  The status of Date value to select
 */
@Composable
fun DatePickerDayView(
    text: String,
    onDateSelected: () -> Unit,
    modifier: Modifier = Modifier,
    isSelectedDate: Boolean = false,
    isEnabled: Boolean = true
) {
    // The fill depends only on selection, so a day that is selected but disabled still gets the
    // filled circle.
    val backgroundColor = if (isSelectedDate) {
        colorResource(R.color.mivetix_error)
    } else {
        Color.Transparent
    }

    // The branches are checked in order, so selection wins over the enabled flag: a selected day
    // always gets core_08 text, and only an unselected day falls to brand_00 when enabled or
    // core_04 when disabled.
    val textColor = when {
        isSelectedDate -> colorResource(R.color.mivetix_core_08)
        isEnabled -> colorResource(R.color.mivetix_brand_00)
        else -> colorResource(R.color.mivetix_core_04)
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The caller's modifier is applied first, then requiredSize fixes the circle at 32dp even
        // when the parent offers other constraints. The clip placed before clickable keeps the
        // touch ripple inside the circle.
        Box(
            modifier = modifier
                .requiredSize(32.dp)
                .padding(0.dp)
                .background(color = backgroundColor, shape = CircleShape)
                .clip(CircleShape)
                .clickable(enabled = isEnabled) {
                    // This runs only when isEnabled is true, because clickable with enabled set to
                    // false ignores taps.
                    onDateSelected.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5.copy(
                    color = textColor,
                    fontWeight = FontWeight.W400,
                    fontFamily = FontFamily(Font(R.font.mivetix_ct_regular))
                ),
                maxLines = 1
            )
        }

        // Simple bottom spacing
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Date Picker View Preview
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    // The row shows three cells: unselected and enabled, selected and enabled, then unselected and
    // disabled.
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        DatePickerDayView(
            text = "31",
            onDateSelected = {},
            isSelectedDate = false,
            isEnabled = true
        )

        DatePickerDayView(
            text = "31",
            onDateSelected = {},
            isSelectedDate = true,
            isEnabled = true
        )

        DatePickerDayView(
            text = "31",
            onDateSelected = {},
            isSelectedDate = false,
            isEnabled = false
        )
    }
}
