/*
 * Renders the order section of a debit-card checkout summary: a title, then a rounded panel with
 * the card name and monthly fee (plus an optional promotion line) and a card-delivery row with its
 * fee. Every fee text and its style comes from FeesHelper, worked out from the monthly fee and
 * delivery info on each composition. While deliveryInfo is still null, the placeholder modifier is
 * applied to the whole panel. A preview feeds it a sample fee with a six-month zero-fee promotion.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.cards.domain.enums.PeriodUnit
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.placeholder
import com.mivetix.cards.presentation.model.MonthlyFeeItem
import com.mivetix.cards.presentation.model.PeriodItem
import com.mivetix.cards.presentation.model.PromotionDetailsItem
import com.mivetix.cards.presentation.model.delivery_Info.AddressItem
import com.mivetix.cards.presentation.model.delivery_Info.DeliveryInfoItem
import com.mivetix.cards.presentation.model.delivery_Info.PersonContactInfoItem
import com.mivetix.cards.presentation.ui.screen.compare.FeesHelper
import com.mivetix.cards.presentation.ui.theme.SQTheme
import java.math.BigDecimal

@Composable
fun SummaryOrderDebitView(
    cardName: String,
    monthlyFee: MonthlyFeeItem,
    deliveryInfo: DeliveryInfoItem?
) {
    // The same localized free text goes to all three FeesHelper calls. The promotion call gets a
    // lowercased copy of it.
    val free = stringResource(R.string.cards_free)

    // Line-through is requested only when a promotion exists. In the preview, the 6.9 CHF fee has
    // a 6-month promotion, so shouldLineThrough is true.
    val (cardFeeStringFormat, cardFeeTextStyle) = FeesHelper.createCardFee(
        monthlyFee = monthlyFee,
        shouldLineThrough = monthlyFee.promotionDetails != null,
        freeText = free
    )
    // The nullable deliveryInfo is passed through as it is. What text and style come back for null
    // is decided inside FeesHelper.
    val (deliveryFeeStringFormat, deliveryFeeTextStyle) = FeesHelper.createDeliveryFee(
        deliveryInfoItem = deliveryInfo,
        freeText = free
    )
    // Returns a nullable text/style pair. When it is null, no promotion line is drawn under the
    // fee.
    val freePromotion = FeesHelper.createCardFeePromotionWithDuration(
        monthlyFee = monthlyFee,
        freeText = free.lowercase()
    )

    Text(
        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
        text = stringResource(id = R.string.cards_summary_screen_order_title),
        color = SQTheme.colors.core03,
        style = SQTheme.typography.footnoteMedium,
    )

    // Modifier order matters here. Clip comes before background so the background is drawn with
    // rounded corners, and padding comes last so it insets the content inside that background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .placeholder(isVisible = deliveryInfo == null)
            .clip(RoundedCornerShape(12.dp))
            .background(SQTheme.colors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both the name and the fee column are anchored to the parent's top, so they start on the
        // same line. The name is pinned to the start edge and the fees to the end edge.
        ConstraintLayout(Modifier.fillMaxWidth()) {
            val (nameRef, feeRef) = createRefs()
            Text(
                modifier = Modifier.constrainAs(nameRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                text = cardName,
                color = SQTheme.colors.core02,
                style = SQTheme.typography.bodyRegular
            )
            // End alignment keeps the regular fee and the optional promotion line flush right, one
            // above the other.
            Column(
                modifier = Modifier.constrainAs(feeRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = cardFeeStringFormat,
                    style = cardFeeTextStyle
                )
                // The pair's first value is the promotion text and its second is the style, in the
                // order FeesHelper returns them.
                freePromotion?.let {
                    Text(
                        text = it.first,
                        style = it.second
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // SpaceBetween pushes the delivery label to the left edge and its fee to the right,
        // matching the card-fee row above.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.cards_card_delivery),
                color = SQTheme.colors.core02,
                style = SQTheme.typography.bodyRegular
            )
            Text(
                text = deliveryFeeStringFormat,
                style = deliveryFeeTextStyle
            )
        }
    }
}

/**
 * The delivery info is non-null, so the placeholder is off. The promotion is present, so both the
 * line-through fee and the promotion line appear.
 */
@Preview
@Composable
fun SummaryOrderDebitViewPreview() {
    SummaryOrderDebitView(
        cardName = "Debit card",
        monthlyFee = MonthlyFeeItem(
            fee = BigDecimal(6.9),
            currency = "CHF",
            promotionDetails = PromotionDetailsItem(
                fee = BigDecimal.ZERO,
                currency = "CHF",
                period = PeriodItem(6, PeriodUnit.MONTH)
            )
        ),
        deliveryInfo = DeliveryInfoItem(
            firstName = "Test",
            lastName = "Test",
            personContactInfo = PersonContactInfoItem(
                address = AddressItem(
                    city = "City",
                    country = "Country",
                    postCode = "POSTCODE",
                    streets = listOf("Street 1", "Street 2")
                ),
                mobileNumber = "+4400000000"
            ),
            deliveryFee = BigDecimal.ZERO,
            deliveryFeeCurrency = "CHF"
        )
    )
}
