/*
 * Renders the checkout summary's address section: a caption above a rounded card holding the
 * recipient's name, street lines, postcode with city, and country. One nullable delivery item
 * feeds every line, and a null item is also what flags the card through the placeholder modifier.
 * The caption and card are emitted as sibling nodes, so the caller's layout decides how they
 * stack.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.placeholder
import com.mivetix.cards.presentation.model.delivery_Info.DeliveryInfoItem
import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun SummaryAddressView(
    deliveryInfo: DeliveryInfoItem?,
) {
    // Any null link in the chain yields a null address, so every address line below falls back to
    // empty text.
    val address = deliveryInfo?.personContactInfo?.address

    Text(
        text = stringResource(id = R.string.cards_address),
        modifier = Modifier
            .padding(top = 16.dp, bottom = 8.dp),
        color = SQTheme.colors.core03,
        style = SQTheme.typography.footnoteMedium
    )

    // Clip comes before background so the fill takes the rounded shape; placeholder also sits
    // before padding, so it receives the card's full bounds.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp))
            .background(SQTheme.colors.background)
            .placeholder(deliveryInfo == null)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Missing parts become empty around a fixed space, e.g. first "Ana" with last null gives
        // "Ana ", and a null item gives " ".
        Text(
            text = "${deliveryInfo?.firstName ?: ""} ${deliveryInfo?.lastName ?: ""}",
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular
        )

        // Streets are joined one per line, so ["A", "B"] shows as two lines; a null list shows
        // nothing.
        Text(
            text = "${address?.streets?.joinToString("\n") ?: ""}",
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular
        )

        // For example, postcode "1000" with city null renders "1000 ".
        Text(
            text = "${address?.postCode ?: ""} ${address?.city ?: ""}",
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular
        )

        Text(
            text = "${address?.country ?: ""}",
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular
        )

    }

}
