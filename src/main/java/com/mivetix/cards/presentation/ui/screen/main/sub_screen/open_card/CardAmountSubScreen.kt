/*
 * Renders a rounded panel with the available-amount label, the formatted amount and, when the card
 * has a monthly limit and both its limit and spent amount are known, a tappable "spent / limit"
 * row. A local flag drives the buying power dialog. The info icon sets the flag and reports
 * SHOW_ASSETS_TO_SPENT through onAction, and the dialog's onDismiss clears it. The limit row only
 * reports NAV_MONTHLY_LIMIT, so the caller decides what happens next.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.ui.dialog.BuyingPowerDialog
import com.mivetix.cards.presentation.ui.enums.CardCarouselActionUi
import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Amount available on an open card. With buying power details, a tap on the info icon lists
 * them; with a monthly limit, a tap on the spent amount opens the limit screens.
 */
@Composable
fun CardAmountSubScreen(
    modifier: Modifier = Modifier,
    card: CardItem,
    onAction: (CardCarouselActionUi) -> Unit,
) {
    // remember keeps the flag only while this composable stays in the composition. If it leaves
    // the composition or the activity is recreated, the flag starts again at false and the dialog
    // is closed.
    var isBuyingPowerDisplayed by remember { mutableStateOf(false) }
    // Modifier order matters here: the first padding is the outer 16dp horizontal margin, the
    // background fills what remains, and the second padding insets the content inside the rounded
    // background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(SQTheme.colors.container, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.cards_available_amount),
                color = SQTheme.colors.core03,
                style = SQTheme.typography.footnoteRegular,
            )
            // Without this feature no icon is drawn, so the dialog cannot be opened from this
            // panel.
            if (card.hasBuyingPowerDetailsFeature) {
                Icon(
                    modifier = Modifier.clickable {
                        // The flag is set and the action reported in the same click, so the local
                        // dialog opens whatever the caller does with the action.
                        isBuyingPowerDisplayed = true
                        onAction(CardCarouselActionUi.SHOW_ASSETS_TO_SPENT)
                    },
                    painter = painterResource(R.drawable.cards_icon_info_outlined),
                    contentDescription = null,
                    tint = SQTheme.colors.core02,
                )
            }
        }
        // The amount turns the error colour when buying power is negative, and otherwise uses
        // core01.
        Text(
            text = card.formattedAmount,
            color = if (card.isBuyingPowerNegative) SQTheme.colors.error else SQTheme.colors.core01,
            style = SQTheme.typography.titleSmallMedium,
        )
        // The local copy is the value that the null check below narrows and that the text then
        // reads.
        val spentAmount = card.spentAmount
        // A null limit or a null spent amount hides the whole row, even when the monthly limit
        // feature is on.
        if (card.hasMonthlyLimitFeature && card.limit != null && spentAmount != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAction(CardCarouselActionUi.NAV_MONTHLY_LIMIT) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.cards_settings_update_monthly_limit_info_spent_amount_text),
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.footnoteRegular,
                )
                // Spent and limit are formatted with the same masterCurrency, and a null currency
                // becomes an empty code. The limit is converted to BigDecimal first, and the two
                // amounts are joined with " / ".
                Text(
                    text = spentAmount.toFormattedAmountWithCurrency(card.masterCurrency.orEmpty()) +
                        " / " + card.limit.toBigDecimal().toFormattedAmountWithCurrency(card.masterCurrency.orEmpty()),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.footnoteMedium,
                )
            }
        }
    }
    // The dialog sits outside the Column, so it takes no room in the panel. It stays composed
    // until onDismiss sets the flag back to false.
    if (isBuyingPowerDisplayed) {
        BuyingPowerDialog(item = card, onDismiss = { isBuyingPowerDisplayed = false })
    }
}
