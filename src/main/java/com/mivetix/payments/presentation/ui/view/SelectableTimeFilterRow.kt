/*
 * Draws one full-width, tappable row of a time-filter list, with a label on the left and a check
 * icon on the right only while the row is selected. The row keeps no state: the caller passes in
 * isSelected and the click callback, so a tap only runs the callback, and the check moves only
 * when the caller recomposes with new values.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

@Composable
fun SelectableTimeFilterRow(
    label: String,
    isSelected: Boolean,
    clickEvent: () -> Unit = {}
) {
    // clickable comes after background and before padding, so the whole tinted area, padding
    // included, takes the tap. The row is at least 55dp tall and can grow taller for a long label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 55.dp)
            .background(color = colorResource(R.color.payments_container))
            .clickable { clickEvent() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width the icon leaves, which keeps the icon at the
        // right edge while a long label wraps.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.h6.copy(
                color = colorResource(R.color.payments_core_02),
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mivetix_ct_regular)),
            ),
        )

        // When the row is not selected, nothing takes the icon's place, so the text fills the full
        // width.
        if (isSelected) {
            Icon(
                painter = painterResource(R.drawable.payments_check_selected),
                contentDescription = null,
                tint = colorResource(R.color.payments_core_01)
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun SelectableTimeFilterRowSelectedPreview() {

    val label = "1 month"
    val isSelected = true

    // clickEvent is left out here, so the default no-op lambda applies and tapping the preview
    // does nothing.
    SelectableTimeFilterRow(
        label = label,
        isSelected = isSelected,
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun SelectableTimeFilterRowUnselectedPreview() {

    val label = "3 months"
    val isSelected = false

    SelectableTimeFilterRow(
        label = label,
        isSelected = isSelected,
    )
}
