/*
 * Lays out a quote's header in two rows with ConstraintLayout: the name with a dimmed last time or
 * date on top, and the price with its change below. Each row is a SpreadInside horizontal chain
 * whose ends link to the parent edges with baseline-spacing margins, which places its two items at
 * the row's ends.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.productVariation.ui.ProductVariation
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

@Composable
fun QuoteHeader(
    quote: QuoteItem,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        val spacings = SQTheme.spacings

        // Each pair of refs is one row, and each pair becomes one chain below.
        val (name, lastDateTime) = createRefs()
        val (lastPrice, change) = createRefs()

        val nameChain = createHorizontalChain(name, lastDateTime, chainStyle = ChainStyle.SpreadInside)
        constrain(nameChain) {
            start.linkTo(parent.start, margin = spacings.baseline)
            end.linkTo(parent.end, margin = spacings.baseline)
        }

        val priceChain = createHorizontalChain(lastPrice, change, chainStyle = ChainStyle.SpreadInside)
        constrain(priceChain) {
            start.linkTo(parent.start, margin = spacings.baseline)
            end.linkTo(parent.end, margin = spacings.baseline)
        }

        Text(
            text = quote.name,
            modifier = Modifier.constrainAs(name) {
                // fillToConstraints lets the name take the width left between the parent start and
                // the date, so a long name gets narrower instead of running into the date.
                width = Dimension.fillToConstraints
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(lastDateTime.start, margin = spacings.small)
            },
            style = SQTheme.typography.titleSmallRegular
        )

        // Medium alpha dims the date compared with the name above it.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            Text(
                text = quote.readableLastTimeOrDate ?: "",
                modifier = Modifier.constrainAs(lastDateTime) {
                    // Aligning baselines keeps the smaller caption on the same text line as the
                    // larger title.
                    baseline.linkTo(name.baseline)
                    start.linkTo(name.end, margin = spacings.small)
                },
                style = SQTheme.typography.captionRegular
            )
        }

        Price(
            quote = quote,
            modifier = Modifier.constrainAs(lastPrice) {
                // The price row begins directly under the name with no gap.
                top.linkTo(name.bottom)
                end.linkTo(change.start, margin = spacings.small)
            },
            textStyle = SQTheme.typography.titleLargeMedium
        )

        ProductVariation(
            quote = quote,
            modifier = Modifier.constrainAs(change) {
                start.linkTo(lastPrice.end, margin = spacings.small)
                // The change is centred on the price's vertical centre, whatever its own height.
                centerVerticallyTo(lastPrice)
            }
        )
    }
}
