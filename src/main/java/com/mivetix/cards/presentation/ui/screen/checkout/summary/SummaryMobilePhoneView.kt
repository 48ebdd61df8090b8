/*
 * Renders the checkout summary's phone number section: a caption followed by a rounded box showing
 * the number. A null number shows empty text and is what switches on the placeholder modifier.
 * Both texts are emitted as siblings for the caller's layout to arrange.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.placeholder
import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun SummaryMobilePhoneView(
    phoneNumber: String?,
) {
    // The caption carries its own vertical padding, so the spacing above and below it does not
    // depend on the caller.
    Text(
        text = stringResource(id = R.string.cards_summary_screen_phone_number_title),
        modifier = Modifier
            .padding(top = 16.dp, bottom = 8.dp),
        color = SQTheme.colors.core03,
        style = SQTheme.typography.footnoteMedium
    )
    // Because padding is applied after clip, background and placeholder, those act on the whole
    // box, while the number text sits 16dp inside it.
    Text(
        text = phoneNumber ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp))
            .background(SQTheme.colors.background)
            .placeholder(phoneNumber == null)
            .padding(16.dp),
        color = SQTheme.colors.core02,
        style = SQTheme.typography.bodyRegular
    )
}
