package com.mivetix.android.framework.trading.mask.presentation

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
private fun BidAskBlock(
    @StringRes labelRes: Int,
    value: String,
    color: Color,
    @StringRes labelSizeRes: Int,
    sizeValue: String,
    timeValue: String,
    alignment: Alignment.Horizontal,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = alignment,
    ) {
        // Label and value use different text styles; Bottom lines up their lower edges.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small)
        ) {
            Text(
                text = stringResource(labelRes),
                style = SQTheme.typography.bodyRegular,
            )
            // Only the price takes the caller's color; the size value keeps the style's default.
            Text(
                text = value,
                color = color,
                style = SQTheme.typography.titleSmallMedium,
            )
        }
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small)
        ) {
            Text(
                text = stringResource(labelSizeRes),
                style = SQTheme.typography.bodyRegular,
            )
            Text(
                text = sizeValue,
                style = SQTheme.typography.titleSmallMedium,
            )
        }
        // A blank or whitespace-only timeValue hides the time line, and a change between blank and
        // non-blank animates it in or out, so the block's height changes with it.
        AnimatedVisibility(
            visible = timeValue.isNotBlank(),
        ) {
            // The top padding sits inside AnimatedVisibility, so the gap above the time goes away
            // together with the text.
            Text(
                text = timeValue,
                modifier = Modifier
                    .padding(
                        top = SQTheme.spacings.xSmall
                    ),
                style = SQTheme.typography.footnoteRegular,
            )
        }
    }
}
