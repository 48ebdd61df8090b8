/*
 * Draws a tappable beneficiary card in Jetpack Compose. A rounded, tinted container holds the
 * initials badge on the left and, beside it, the name above an IBAN caption. The caller supplies
 * the item and the click handler, and the preview renders it with sample data.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.view.BeneficiaryInitialsView

@Composable
fun BeneficiaryRow(
    modifier: Modifier = Modifier,
    item: BeneficiaryItem,
    onClick: () -> Unit = {},
) {
    val backgroundColor: Color = colorResource(id = R.color.payments_container)
    // The caller's modifier is applied first, so any padding it carries (16.dp in the preview)
    // sits outside the tinted background and the click area. Only after that come the rounded
    // background and the clickable.
    Row(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge's 12.dp horizontal padding also separates it from the text, which is why the
        // column below has no start padding.
        BeneficiaryInitialsView(
            initials = item.initials,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 14.dp),
            isSmall = true
        )
        // weight(1f) gives the text column all the width left after the badge, so long names wrap
        // or clip inside the card instead of pushing past it.
        Column(
            modifier = Modifier
                .padding(top = 12.dp, end = 12.dp, bottom = 12.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Copying h6 keeps the theme's size but swaps in regular weight and the app's regular
            // font.
            Text(
                text = item.name,
                style = MaterialTheme.typography.h6.copy(
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.mivetix_ct_regular))
                )
            )
            // The IBAN is passed as a format argument, so the string resource decides any label
            // around it.
            Text(
                text = stringResource(id = R.string.payments_beneficiary_iban, item.iban),
                modifier = Modifier.padding(top = 2.dp),
                style = MaterialTheme.typography.caption.copy(
                    color = colorResource(id = R.color.payments_core_03)
                )
            )
        }
    }
}

@Preview
@Composable
private fun BeneficiaryRowPreview() {
    // onClick is left at its default no-op, so taps do nothing in the preview.
    BeneficiaryRow(
        modifier = Modifier.padding(16.dp),
        item = BeneficiaryItem(
            iban = "IBAN CH93 0076 2011 6238 5295 7",
            name = "John Smith",
            initials = "JS",
            bankName = "001"
        )
    )
}
