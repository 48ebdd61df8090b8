/*
 * Draws one rounded card-offer tile for the cards carousel from a Resource that holds a list of
 * delivery items. OrderCardCarouselSubScreen works out a loading flag and a work-in-progress flag
 * from the Resource. It then shows either a fixed work-in-progress banner or the offer banner for
 * the first item of the list. The offer banner asks retrieveData for the action and texts that
 * match the item's tag, and passes that action with the tag to onAction on a tap. While loading,
 * the same layout is drawn with placeholder modifiers over each element.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen.order_card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.PeriodUnit
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.placeholder
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.model.MonthlyFeeItem
import com.mivetix.cards.presentation.model.PeriodItem
import com.mivetix.cards.presentation.model.PromotionDetailsItem
import com.mivetix.cards.presentation.model.SmartDebitCardDeliveryItem
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionUi
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQBanner
import java.math.BigDecimal

@Composable
internal fun OrderCardCarouselSubScreen(
    modifier: Modifier = Modifier,
    uiState: Resource<List<CardDeliveryInfoItem>?>,
    onAction: (action: CardCarouselActionUi, cardTag: CardTag) -> Unit,
) {
    // data is read for every Resource state, so a Loading state can still reach the offer banner
    // with whatever data it carries, or with none.
    val data = uiState.data
    val isLoading = uiState is Resource.Loading
    // If there is an error or the card offers are empty, display the work in progress banner
    val isWorkInProgress =
        uiState is Resource.Error || (uiState is Resource.Success && data.isNullOrEmpty())
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp)
    ) {
        // Success(emptyList()) and any Error show the work-in-progress banner. Loading shows the
        // offer banner with isLoading true, and item is null when Loading carries no data. Success
        // with two items shows only the first one.
        if (isWorkInProgress) WorkInProgressBanner()
        else CardOfferBanner(
            item = data?.firstOrNull(),
            onAction = onAction,
            isLoading = isLoading
        )
    }
}

@Composable
private fun WorkInProgressBanner() {
    SQBanner(
        title = stringResource(R.string.cards_work_in_progress_title),
        subtitle = stringResource(R.string.cards_work_in_progress_description),
        icon = R.drawable.cards_icon_processing
    )
}

@Composable
private fun CardOfferBanner(
    modifier: Modifier = Modifier,
    item: CardDeliveryInfoItem?,
    isLoading: Boolean,
    onAction: (action: CardCarouselActionUi, cardTag: CardTag) -> Unit
) {
    // A null item gives a null tag, so retrieveData returns NO_ACTION and two empty strings, and
    // the placeholders are drawn over empty text.
    val (action, title, description) = retrieveData(item?.tag)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .clickable(
                enabled = item != null,
                onClick = remember(item, onAction, action) { {
                    item?.tag?.let {
                        onAction(
                            action,
                            it
                        )
                    }
                } }
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this text column all the width left after the spacer and the fixed
            // 90dp box.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth(fraction = if (isLoading) 0.5f else 1f)
                        .placeholder(isLoading, RoundedCornerShape(8.dp)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.headlineRegular
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxSize()
                        .placeholder(isLoading, RoundedCornerShape(8.dp)),
                    textAlign = TextAlign.Start,
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.footnoteRegular
                )
            }
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .requiredSize(90.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(SQTheme.colors.background)
                    .align(Alignment.CenterVertically)
                    .placeholder(isLoading, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Both images are centred in the same Box and overlap. The uneven paddings move
                // this one left and up and the next one to the right, so the two card pictures
                // look stacked.
                Image(
                    painter = painterResource(id = R.drawable.cards_ic_virtual_debit_card),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 12.dp, end = 6.dp, bottom = 22.dp)
                )
                Image(
                    painter = painterResource(id = R.drawable.cards_ic_smart_debit_card),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 6.dp, end = 12.dp)
                )
            }
        }
    }
}

@Composable
private fun retrieveData(tag: CardTag? = null): Triple<CardCarouselActionUi, String, String> =
    when (tag) {
        CardTag.SMART_DEBIT, CardTag.VIRTUAL_DEBIT, CardTag.TEST_DEBIT -> Triple(
            CardCarouselActionUi.ORDER_NEW_CARD,
            stringResource(R.string.cards_carousel_order_debit_card_title),
            stringResource(R.string.cards_carousel_order_debit_card_description)
        )

        else -> Triple(
            CardCarouselActionUi.NO_ACTION,
            "",
            ""
        )
    }

@Preview(showBackground = true)
@Composable
private fun OrderCardCarouselSubScreenPreview() {
    // Builds a 6.9 CHF monthly fee with a 0 CHF promotion for six months. It is passed as the last
    // argument of the preview item.
    val item = MonthlyFeeItem(
        BigDecimal(6.9), "CHF", PromotionDetailsItem(
            BigDecimal(0.0),
            "CHF",
            PeriodItem(6, PeriodUnit.MONTH)
        )
    )
    // A single SMART_DEBIT item makes retrieveData return the order-debit-card texts and
    // ORDER_NEW_CARD.
    OrderCardCarouselSubScreen(
        uiState = Resource.Success(
            listOf(
                SmartDebitCardDeliveryItem(
                    CardTag.SMART_DEBIT,
                    "",
                    "",
                    ApiVersion.UNKNOWN,
                    CardOrderState.AVAILABLE,
                    emptyList(),
                    item
                )
            )
        ),
        onAction = { _, _ -> }
    )
}

@Preview(showBackground = true)
@Composable
private fun OrderCardCarouselSubScreenLoadingPreview() {
    // Loading with no data leaves item null, so this preview shows only the placeholder layout.
    OrderCardCarouselSubScreen(
        uiState = Resource.Loading(),
        onAction = { _, _ -> }
    )
}


@Preview(showBackground = true)
@Composable
private fun OrderCardCarouselSubScreenWorkInProgressPreview() {
    // An empty Success list sends the screen to WorkInProgressBanner and not to the offer banner.
    OrderCardCarouselSubScreen(
        uiState = Resource.Success(emptyList()),
        onAction = { _, _ -> }
    )
}
