/*
 * Draws one card transaction as a rounded, clickable row in Compose, and also provides an empty
 * rounded surface for the loading state, along with previews. A ConstraintLayout places the
 * category icon (with an optional crypto badge) on the left. The merchant name fills the middle,
 * and the amount sits on the right before a chevron, optionally stacked with a status label.
 * Tapping anywhere on the row hands the same transaction back through the caller's callback.
 * Pending transactions switch the icon tint and the amount and status colors.
 */
package com.mivetix.cards.presentation.ui.screen.main.transaction.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.mivetix.cards.domain.model.transaction.CardTransactionStatus
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.transaction.CategoryAsset
import com.mivetix.cards.presentation.model.transaction.TransactionItem.CardTransaction
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQAsyncImage
import com.mivetix.cards.presentation.ui.view.SQIcon

/**
 * Caps the merchant name at one line, so longer names end in an ellipsis instead of growing the
 * row.
 */
private const val TEXT_MAX_LINE = 1

/**
 * The status label is hidden unless the caller passes isStatusDisplayed as true.
 */
@Composable
fun TransactionItem(
    modifier: Modifier = Modifier,
    transaction: CardTransaction,
    isStatusDisplayed: Boolean = false,
    onTransactionDetails: (CardTransaction) -> Unit
) {
    // The clip comes before background and clickable, so both the fill and the click ripple stay
    // inside the 12dp rounded corners.
    ConstraintLayout(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .clip(RoundedCornerShape(12.dp))
        .background(SQTheme.colors.container)
        .clickable { onTransactionDetails(transaction) }
    ) {
        // All five refs are created on every composition, but statusView only gets a composable
        // when the status is both enabled and available.
        val (leftIconView, detailsView, amountView, statusView, chevronView) = createRefs()

        // Stack the amount and the status vertically when the status is shown
        if (isStatusDisplayed)
            // A packed chain keeps the amount and the status directly adjacent as one group
            // instead of spreading them apart.
            createVerticalChain(
                amountView,
                statusView,
                chainStyle = ChainStyle.Packed,
            )

        // The 8dp top and bottom margins on this box set the row's height, because the details
        // text is centered on this box and the amount and chevron are centered on the details
        // text.
        Box(
            modifier = Modifier.constrainAs(leftIconView) {
                top.linkTo(parent.top, margin = 8.dp)
                bottom.linkTo(parent.bottom, margin = 8.dp)
                start.linkTo(parent.start)
            }
        ) {
            val icon = transaction.merchantCategory.icon
            // Pending transactions tint the category icon with core04, and all others use core01.
            val iconColor: Color = if (transaction.isPending)
                SQTheme.colors.core04
            else
                SQTheme.colors.core01
            // The padding is applied before the size, so the box is 44dp wide and 36dp tall with
            // an 8dp gap at the start, and the icon fills the remaining 36dp square.
            SQIcon(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(36.dp)
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(36.dp))
                    .background(SQTheme.colors.background),
                imageRes = icon,
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(iconColor)
            )
            // The crypto badge is drawn only when cryptoDetails and its iconUrl are both non-null;
            // it is aligned BottomEnd so it overlaps the icon's lower-right corner.
            val iconUrl = transaction.cryptoDetails?.iconUrl
            if (iconUrl != null)
                SQAsyncImage(
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.BottomEnd)
                        .clip(RoundedCornerShape(18.dp))
                        .border(1.dp, SQTheme.colors.background, CircleShape)
                        .background(SQTheme.colors.background),
                    imageUrl = iconUrl,
                    placeholder = R.drawable.cards_ic_crypto_placeholder,
                    contentScale = ContentScale.Inside
                )
        }

        Text(
            modifier = Modifier
                .constrainAs(detailsView) {
                    start.linkTo(leftIconView.end)
                    end.linkTo(amountView.start)
                    top.linkTo(leftIconView.top)
                    bottom.linkTo(leftIconView.bottom)
                    // fillToConstraints squeezes the name between the icon and the amount, so a
                    // long name is ellipsized rather than overlapping the amount.
                    width = Dimension.fillToConstraints
                }
                .padding(horizontal = 12.dp),
            text = transaction.merchantName.takeIf { !it.isNullOrBlank() } ?: "N/A",
            color = SQTheme.colors.core02,
            maxLines = TEXT_MAX_LINE,
            overflow = TextOverflow.Ellipsis,
            style = SQTheme.typography.footnoteRegular,
        )

        Text(
            modifier = Modifier.constrainAs(amountView) {
                top.linkTo(detailsView.top)
                end.linkTo(chevronView.start, margin = 12.dp)
                // With the status shown, the bottom link goes to the status to form the chain;
                // otherwise the amount is centered on the details text.
                bottom.linkTo(if (isStatusDisplayed) statusView.top else detailsView.bottom)
            },
            text = transaction.formattedAmount ?: "N/A",
            color = if (transaction.isPending) SQTheme.colors.core03 else SQTheme.colors.core02,
            style = SQTheme.typography.footnoteRegular,
        )

        // The status text appears only when statusNameRes is non-null and isStatusDisplayed is
        // true; its end is aligned with the amount's end so both are right-aligned.
        transaction.statusNameRes?.let {
            if (isStatusDisplayed)
                Text(
                    modifier = Modifier.constrainAs(statusView) {
                        top.linkTo(amountView.bottom)
                        end.linkTo(amountView.end)
                    },
                    text = stringResource(it),
                    color = if (transaction.isPending) SQTheme.colors.core03 else SQTheme.colors.core02,
                    style = SQTheme.typography.captionSmallMedium,
                )
        }

        // The chevron is vertically centered on the details text at the parent's end; it is
        // decorative, so it has no content description.
        Icon(
            modifier = Modifier.constrainAs(chevronView) {
                top.linkTo(detailsView.top)
                bottom.linkTo(detailsView.bottom)
                end.linkTo(parent.end)
            },
            imageVector = SQTheme.icons.keyboardArrowRight,
            contentDescription = null,
            tint = SQTheme.colors.core05
        )
    }
}

/**
 * Uses the same 12dp corner shape as the row, but the background color and no content, with an 8dp
 * top gap.
 */
@Composable
fun TransactionItemPlaceholder() {
    Surface(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        color = SQTheme.colors.background
    ) {}
}

@Preview
@Composable
private fun PreviewTransactionItem() {
    // A pending transaction with the status enabled, showing the stacked amount and status chain.
    TransactionItem(
        transaction = CardTransaction(
            id = "1",
            merchantName = "Test name",
            merchantAddress = "Test address",
            merchantCategory = CategoryAsset.HOME_AND_MAINTENANCE,
            amount = -100.00,
            currency = "CHF",
            transactionDate = "2022-12-02T00:00:00",
            status = CardTransactionStatus.PENDING,
            cryptoDetails = null
        ),
        isStatusDisplayed = true,
        onTransactionDetails = {}
    )
}

@Preview
@Composable
private fun PreviewTransactionItemWithoutStatus() {
    // The same pending transaction with the status off, so the amount is centered on the merchant
    // name.
    TransactionItem(
        transaction = CardTransaction(
            id = "1",
            merchantName = "Test name",
            merchantAddress = "Test address",
            merchantCategory = CategoryAsset.HOME_AND_MAINTENANCE,
            amount = -100.00,
            currency = "CHF",
            transactionDate = "2022-12-02T00:00:00",
            status = CardTransactionStatus.PENDING,
            cryptoDetails = null
        ),
        isStatusDisplayed = false,
        onTransactionDetails = {}
    )
}

@Preview
@Composable
private fun PreviewTransactionItemEmpty() {
    // A null merchant name shows "N/A", and a null status leaves no status resource to display.
    TransactionItem(
        transaction = CardTransaction(
            id = "1",
            merchantName = null,
            merchantAddress = null,
            merchantCategory = CategoryAsset.MISCELLANEOUS,
            amount = null,
            currency = null,
            transactionDate = "2022-12-02T00:00:00",
            status = null,
            cryptoDetails = null
        ),
        isStatusDisplayed = false,
        onTransactionDetails = {}
    )
}

@Preview
@Composable
private fun PreviewTransactionItemLoading() {
    // Shows the loading placeholder on its own.
    TransactionItemPlaceholder()
}
