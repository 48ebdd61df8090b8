/*
 * Renders one quote row in a ConstraintLayout with four zones. On the left are an optional trade
 * button and icon. The top line holds the symbol and the price, or a caller-supplied last section.
 * The line below holds the name and the sector or exchange, or a caller-supplied section. A
 * ProductVariation column is pinned to the end. Visibility of the button, icon, name and
 * sector/exchange comes from the quote's flags and the optional lambdas, and gone margins keep
 * later items aligned when earlier ones collapse. Each slot lambda receives the prepared
 * constraint modifier, so its content takes the place of the default Text.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import coil.compose.AsyncImage
import com.mivetix.android.framework.R
import com.mivetix.android.framework.productVariation.ui.ProductVariation
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

@Composable
fun QuoteItem(
    quote: QuotesDataItem.QuotesList.Quote,
    modifier: Modifier = Modifier,
    sectorExchangeSection: @Composable ((modifier: Modifier) -> Unit)? = null,
    lastSection: @Composable ((modifier: Modifier) -> Unit)? = null,
    onTradeClick: ((QuotesDataItem.QuotesList.Quote) -> Unit)? = null
) {
    ConstraintLayout(
        modifier = modifier
            .heightIn(
                min = SQTheme.dimensions.minListItemHeight
            )
            .background(SQTheme.colors.container)
    ) {
        val spacing = SQTheme.spacings

        val (tradeButton, quoteIcon) = createRefs()
        val (symbolText, priceText) = createRefs()
        val (nameText, sectorExchangeText) = createRefs()
        val variationIcon = createRef()

        // The trade button needs both a handler and a tradable quote; a tradable quote with a null
        // onTradeClick still hides it.
        val showTradeIcon = onTradeClick != null && quote.isTradable

        val startGuide = createGuidelineFromStart(spacing.baseline)

        FloatingActionButton(
            onClick = { onTradeClick?.invoke(quote) },
            modifier = Modifier
                .size(SQTheme.dimensions.tradeSize)
                .constrainAs(tradeButton) {
                    start.linkTo(startGuide)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The button is made Gone rather than left out of composition, so the icon's
                    // link to tradeButton.end still resolves and its goneMargin applies.
                    visibility = if (showTradeIcon) Visibility.Visible else Visibility.Gone
                },
            elevation = FloatingActionButtonDefaults.noElevation(),
            content = {
                Icon(painter = painterResource(id = R.drawable.sq_ic_trade), contentDescription = "")
            },
        )

        AsyncImage(
            model = quote.icon,
            contentDescription = quote.symbol,
            modifier = Modifier
                .size(SQTheme.dimensions.quoteIconSize)
                .constrainAs(quoteIcon) {
                    // With the trade button gone, the goneMargin of 0 puts the icon directly on
                    // the start guideline.
                    start.linkTo(tradeButton.end, margin = spacing.small, goneMargin = 0.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    visibility = if (quote.showIcon) Visibility.Visible else Visibility.Gone
                },
            placeholder = painterResource(R.drawable.sq_ic_crypto_icon),
            error = painterResource(R.drawable.sq_ic_crypto_icon),
        )

        Text(
            text = quote.symbol,
            modifier = Modifier.constrainAs(symbolText) {
                // Without trade button and icon the symbol sits directly on the start guideline
                start.linkTo(
                    quoteIcon.end,
                    margin = spacing.small,
                    goneMargin = if (!showTradeIcon && !quote.showIcon) 0.dp else spacing.small
                )
                top.linkTo(parent.top, margin = spacing.small)
                // With fillToConstraints and its end linked to the price, the symbol takes only
                // the width left over and ellipsizes instead of pushing the price aside.
                end.linkTo(priceText.start, margin = spacing.small)
                // If the name is hidden, the gone margin still leaves spacing.small below the
                // symbol.
                bottom.linkTo(nameText.top, goneMargin = spacing.small)
                width = Dimension.fillToConstraints
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SQTheme.typography.bodyMedium,
        )

//        LastSection
        val lastModifier = Modifier.constrainAs(priceText) {
            // The price starts after the symbol, ends before the variation column and sits on the
            // symbol's bottom line.
            start.linkTo(symbolText.end)
            end.linkTo(variationIcon.start, margin = spacing.small)
            bottom.linkTo(symbolText.bottom)
        }
        // A custom last section replaces Price but is given lastModifier, so it takes exactly the
        // priceText constraints.
        if (lastSection != null) {
            lastSection(lastModifier)
        } else {
            Price(
                quote = quote,
                modifier = lastModifier,
                textStyle = SQTheme.typography.bodyMedium
            )
        }

        Text(
            text = quote.name ?: stringResource(id = R.string.sq_not_found),
            modifier = Modifier.constrainAs(nameText) {
                start.linkTo(symbolText.start)
                top.linkTo(symbolText.bottom)
                end.linkTo(sectorExchangeText.start, margin = spacing.small)
                bottom.linkTo(parent.bottom, margin = spacing.small)
                width = Dimension.fillToConstraints
                visibility = if (quote.showName) Visibility.Visible else Visibility.Gone
            },
            color = quote.getNameColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SQTheme.typography.footnoteRegular,
        )

//        SectorExchangeSection
        val sectorExchangeModifier = Modifier.constrainAs(sectorExchangeText) {
            start.linkTo(nameText.end)
            baseline.linkTo(nameText.baseline)
            // Its end matches the price's end, so both right-hand values share one edge.
            end.linkTo(priceText.end)
            // The section stays visible whenever a custom one is supplied, even if
            // showSectorExchange is false; the default text shows only when the flag is set.
            visibility = if (!quote.showSectorExchange && sectorExchangeSection == null) {
                Visibility.Gone
            } else {
                Visibility.Visible
            }
        }
        if (sectorExchangeSection != null) {
            sectorExchangeSection(sectorExchangeModifier)
        } else {
            // Sector takes priority, and the exchange is shown only when sector is null.
            val valueToShow: String = quote.sector ?: quote.exchange
            Text(
                text = valueToShow,
                modifier = sectorExchangeModifier,
                textAlign = TextAlign.End,
                maxLines = 1,
                style = SQTheme.typography.footnoteRegular,
            )
        }

        // The variation column is pinned to the parent end with baseline spacing and fills the
        // height between the top and bottom small margins.
        ProductVariation(
            quote = quote.item,
            modifier = Modifier.constrainAs(variationIcon) {
                top.linkTo(parent.top, margin = spacing.small)
                end.linkTo(parent.end, margin = spacing.baseline)
                bottom.linkTo(parent.bottom, margin = spacing.small)
                height = Dimension.fillToConstraints
            }
        )
    }
}
