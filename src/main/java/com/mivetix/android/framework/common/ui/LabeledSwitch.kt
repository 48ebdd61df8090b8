package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * A switch with a label and an optional sublabel.
 *
 * @param label The label text content.
 * @param modifier The modifier to be applied to the layout.
 * @param labelStyle The label text style.
 * @param labelColor The label text color.
 * @param subLabel The sublabel text content. Pass null to hide it.
 * @param subLabelStyle The sublabel text style.
 * @param checked The value of the switch.
 * @param onCheckedChange The callback when the switch value changes. Clicking on the switch or anywhere on this component will call this callback.
 */
@Composable
fun LabeledSwitch(
    label: String,
    modifier: Modifier = Modifier,
    labelStyle: TextStyle = SQTheme.typography.bodyRegular,
    labelColor: Color = Color.Unspecified,
    subLabel: String? = null,
    subLabelStyle: TextStyle = SQTheme.typography.captionRegular,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // clickable is applied before padding, so the padded area also toggles the value. Vertical
    // padding is added only when a sublabel is shown.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = if (subLabel != null) SQTheme.spacings.small else 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the label at the start and the switch at the end, whatever the label
        // length.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = labelColor,
                style = labelStyle,
            )
            // The switch reports its own toggles through the same callback, so the shown state is
            // always driven by checked alone.
            SQSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }
        // The sublabel sits under the row and gets no labelColor; its look comes only from
        // subLabelStyle.
        subLabel?.let {
            Text(
                text = it,
                style = subLabelStyle
            )
        }
    }
}
