/*
 * Renders a small tappable colored badge showing a change value, either as an absolute amount with
 * optional currency or as a percentage. Each public overload maps one item model's fields into the
 * private BaseProductVariation, which does all the drawing. The display mode comes from
 * ProductVariationViewModel as a collected flow, and a tap asks that view model to move to the
 * next mode, which then flows back into the badge. Background and text colors depend only on the
 * sign of an integer variation.
 */
package com.mivetix.android.framework.productVariation.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.runtime.collectAsState
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.assets.presentation.model.QuotedAssetItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.model.CryptocurrenciesBalanceItem
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.productVariation.ui.model.ProductVariationModeItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem
import org.koin.androidx.compose.koinViewModel

/**
 * Builds the percent text by appending a non-breaking space and "%", so a gainPercent of 2.5
 * renders as "2.5 %" without wrapping between number and sign. This overload adds fillMaxHeight to
 * the caller's modifier, and only the QuoteItem overload does the same.
 */
@Composable
fun ProductVariation(
    asset: QuotedAssetItem,
    modifier: Modifier = Modifier,
    viewModel: ProductVariationViewModel = koinViewModel(),
    shape: Shape = MaterialTheme.shapes.small,
) {
    BaseProductVariation(
        absoluteValue = asset.gain,
        absoluteValueCurrency = asset.gainCurrency,
        percentValue = "${asset.gainPercent}\u00A0%",
        variation = asset.gainVariation,
        modifier = modifier.fillMaxHeight(),
        viewModel = viewModel,
        shape = shape
    )
}

@Composable
fun ProductVariation(
    quote: QuoteItem,
    modifier: Modifier = Modifier,
    viewModel: ProductVariationViewModel = koinViewModel(),
    shape: Shape = MaterialTheme.shapes.small,
) {
    // A null lastChange becomes "-", so in absolute mode the badge still shows a placeholder
    // instead of failing on the non-null String parameter.
    BaseProductVariation(
        absoluteValue = quote.lastChange ?: "-",
        absoluteValueCurrency = quote.currency,
        percentValue = quote.readableLastChangePercent,
        variation = quote.variation,
        modifier = modifier.fillMaxHeight(),
        viewModel = viewModel,
        shape = shape
    )
}

@Composable
fun ProductVariation(
    asset: AssetItem.Asset,
    modifier: Modifier = Modifier,
    viewModel: ProductVariationViewModel = koinViewModel(),
    shape: Shape = MaterialTheme.shapes.small,
) {
    // Both texts come from formatted values with their own suffix: the gain suffix is passed as
    // the currency, and the percent suffix is joined to its value with a non-breaking space.
    BaseProductVariation(
        absoluteValue = asset.gain.formattedValue,
        absoluteValueCurrency = asset.gain.suffix,
        percentValue = "${asset.gainPercent.formattedValue}\u00A0${asset.gainPercent.suffix}",
        variation = asset.gainVariation,
        modifier = modifier,
        viewModel = viewModel,
        shape = shape
    )
}

@Composable
fun ProductVariation(
    cryptoBalance: CryptocurrenciesBalanceItem.Balance,
    modifier: Modifier = Modifier,
    viewModel: ProductVariationViewModel = koinViewModel(),
    shape: Shape = MaterialTheme.shapes.small,
) {
    // Passes no currency, so absolute mode shows the profit-and-loss amount alone.
    BaseProductVariation(
        absoluteValue = cryptoBalance.pnlAmount,
        absoluteValueCurrency = null,
        percentValue = cryptoBalance.pnlPercentage,
        variation = cryptoBalance.pnlVariation,
        modifier = modifier,
        viewModel = viewModel,
        shape = shape
    )
}

@Composable
fun ProductVariation(
    cryptoTotalBalance: CryptocurrenciesBalanceItem.TotalValue,
    modifier: Modifier = Modifier,
    viewModel: ProductVariationViewModel = koinViewModel(),
    shape: Shape = MaterialTheme.shapes.small,
) {
    BaseProductVariation(
        absoluteValue = cryptoTotalBalance.pnlAmount,
        absoluteValueCurrency = null,
        percentValue = cryptoTotalBalance.pnlPercentage,
        variation = cryptoTotalBalance.pnlVariation,
        modifier = modifier,
        viewModel = viewModel,
        shape = shape
    )
}

@Composable
fun ProductVariation(
    fullquote: TradingMaskFullquoteItem,
    modifier: Modifier = Modifier,
    viewModel: ProductVariationViewModel = koinViewModel(),
    shape: Shape = MaterialTheme.shapes.small,
) {
    // Only the sign of lastChangePercent is passed as variation, so any negative percent picks the
    // negative colors no matter its size.
    BaseProductVariation(
        absoluteValue = fullquote.lastChangeReadableValue,
        absoluteValueCurrency = null,
        percentValue = fullquote.lastChangePercentReadableValue,
        variation = fullquote.lastChangePercent.signum(),
        modifier = modifier,
        viewModel = viewModel,
        shape = shape
    )
}

/**
 * Shared body of every overload: it selects which text to show, derives colors from the variation
 * sign, and handles taps that advance the mode.
 */
@Composable
private fun BaseProductVariation(
    absoluteValue: String,
    absoluteValueCurrency: String?,
    percentValue: String,
    variation: Int,
    modifier: Modifier = Modifier,
    viewModel: ProductVariationViewModel = koinViewModel(),
    shape: Shape = MaterialTheme.shapes.small,
) {
    var shownValue = absoluteValue
    var shownCurrency = absoluteValueCurrency
    // PERCENT is the initial value until the view model's flow emits, so a fresh badge starts in
    // percent mode.
    val displayMode by viewModel.displayMode.collectAsState(ProductVariationModeItem.PERCENT)

    // In ABSOLUTE mode the value passed in is kept; in PERCENT mode it is replaced by the percent
    // text.
    when (displayMode) {
        ProductVariationModeItem.ABSOLUTE -> Unit
        ProductVariationModeItem.PERCENT -> shownValue = percentValue
    }

    // Percent mode clears the currency, so a percent is never shown with a currency next to it.
    when (displayMode) {
        ProductVariationModeItem.ABSOLUTE -> Unit
        ProductVariationModeItem.PERCENT -> shownCurrency = null
    }

    // Any variation below 0 maps to the negative color and any above 0 to the positive one, so -3
    // and -1 look the same. The color animates when the sign changes between recompositions.
    val variationColor by animateColorAsState(
        when {
            variation < 0 -> SQTheme.colors.productVariationNegative
            variation > 0 -> SQTheme.colors.productVariationPositive
            else -> SQTheme.colors.productVariationNeutral
        }
    )

    // Text color follows the same sign rule as the background, so the text stays matched to its
    // background.
    val variationTextColor by animateColorAsState(
        when {
            variation < 0 -> SQTheme.colors.productVariationNegativeText
            variation > 0 -> SQTheme.colors.productVariationPositiveText
            else -> SQTheme.colors.productVariationNeutralText
        }
    )

    // Clip is applied before background and clickable, so the fill and the touch feedback both
    // follow the shape. The tap handler wraps around at the last enum ordinal; with two entries,
    // ordinal 1 gives (1 + 1) % 2 = 0.
    Box(
        modifier = modifier
            .testTag("ProductVariation")
            .size(
                width = SQTheme.dimensions.productVariationWidth,
                height = SQTheme.dimensions.productVariationHeight
            )
            .clip(shape)
            .background(variationColor)
            .clickable {
                // Cycles to the next display mode
                viewModel.setDisplayMode(
                    enumValues<ProductVariationModeItem>()[(displayMode.ordinal + 1) % enumValues<ProductVariationModeItem>().size]
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // Receives the value and currency chosen above; in percent mode the currency is null.
        Price(
            modifier = Modifier.padding(
                horizontal = SQTheme.spacings.small,
                vertical = SQTheme.spacings.xSmall
            ),
            price = shownValue,
            currency = shownCurrency,
            color = variationTextColor,
            textStyle = SQTheme.typography.footnoteMedium
        )
    }
}
