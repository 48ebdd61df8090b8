package com.mivetix.cards.presentation.ui.screen.checkout.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Composable function for displaying the summary of a virtual debit card order.
 *
 * This function displays a section containing the order title and a row with the virtual debit card name
 * and its price. The price is displayed in the success color to indicate that it is free.
 *
 * @param cardName The name of the virtual debit card.
 */
@Composable
fun SummaryOrderVirtualView(cardName: String) {
    // Title and row are emitted with no wrapping container, so the caller's layout decides how
    // they stack; inside a Column they appear one above the other.
    Text(
        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
        text = stringResource(R.string.cards_summary_screen_order_title),
        color = SQTheme.colors.core03,
        style = SQTheme.typography.footnoteMedium,
    )
    // Clip comes before background so the background is drawn with rounded corners. Padding comes
    // after it, so the 16dp inset sits inside the coloured area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp))
            .background(SQTheme.colors.background)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = cardName,
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular,
        )
        // The price is always the fixed free label and no amount is passed in. SpaceBetween keeps
        // it at the end edge, opposite the card name.
        Text(
            text = stringResource(R.string.cards_free),
            color = SQTheme.colors.success,
            style = SQTheme.typography.bodyRegular,
        )

    }
}

/**
 * Preview of the SummaryOrderVirtualView composable function.
 *
 * This function displays a preview of the summary of a virtual debit card order.
 */
@Preview
@Composable
fun SummaryOrderVirtualViewPreview() {
    SummaryOrderVirtualView(
        cardName = "Virtual debit card",
    )
}
