/*
 * Draws a small rounded status label whose background colour, text colour and text all come from
 * Android resource IDs.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.view

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R

/**
 * Only the label must be supplied; both colours fall back to palette resources. Because the label
 * comes last, callers skipping the colours must pass it by name.
 */
@Composable
fun StatusPill(
    modifier: Modifier = Modifier,
    @ColorRes backgroundColor: Int = R.color.payments_core_06,
    @ColorRes textColor: Int = R.color.payments_core_02,
    @StringRes labelStringRes: Int
) {
    // The 40dp corner radius is larger than half the 28dp height, so both ends render fully round.
    Surface(
        modifier = modifier.height(28.dp),
        shape = RoundedCornerShape(40.dp),
        color = colorResource(backgroundColor)
    ) {
        // The width wraps the text plus 20dp on each side.
        Box(modifier = Modifier.padding(horizontal = 20.dp), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(labelStringRes),
                style = MaterialTheme.typography.caption.copy(color = colorResource(textColor))
            )
        }
    }
}


@Composable
private fun StatusPillPreview() {
    // Uses the default colours with the pending label.
    StatusPill(labelStringRes = R.string.payments_details_status_pending)
}
