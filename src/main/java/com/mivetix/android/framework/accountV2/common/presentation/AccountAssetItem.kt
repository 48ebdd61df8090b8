/*
 * Builds Compose rows for an account's asset list. The three public functions turn asset and
 * total-value models into plain strings and a variation slot, then pass them to one of two private
 * row layouts, so those layouts never see the models. The asset row is clickable and can show a
 * trade button. The total-value rows only display a localized label and a price. Click lambdas
 * capture the rendered asset, so callers get back the exact item that was tapped.
 */
package com.mivetix.android.framework.accountV2.common.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.model.CryptocurrenciesBalanceItem
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.productVariation.ui.ProductVariation

@Composable
fun AccountAssetItem(
    modifier: Modifier = Modifier,
    asset: AssetItem.Asset,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (AssetItem.Asset) -> Unit,
) {
    // No icon arguments are passed, so iconPlaceholderRes stays 0 and no icon is drawn. The label
    // joins the raw quantity and the formatted symbol: a quantity value of 3 with a symbol
    // formatted as ABC gives "3 × ABC".
    AssetItem(
        modifier = modifier,
        showTradeButton = asset.isTradable,
        onTradeClick = { onTradeClick(asset) },
        label = "${asset.quantity.value} × ${asset.symbol.formattedValue}",
        priceValue = asset.value.formattedValue,
        priceCurrency = asset.value.suffix,
        onClick = { onAssetClick(asset) },
        priceVariation = { ProductVariation(asset = asset) },
    )
}

@Composable
fun AccountAssetTotalValueItem(
    modifier: Modifier = Modifier,
    totalValue: AssetItem.TotalValue,
) {
    // No variation is passed, so the default empty slot leaves nothing after the price.
    AssetTotalValueItem(
        modifier = modifier,
        priceValue = totalValue.totalValue.formattedValue,
        priceCurrency = totalValue.totalValue.suffix,
    )
}

@Composable
fun AccountCryptocurrenciesTotalValueItem(
    modifier: Modifier = Modifier,
    totalValue: CryptocurrenciesBalanceItem.TotalValue,
) {
    // The crypto total already holds plain strings, so they are passed through unchanged, with a
    // variation computed for the whole balance.
    AssetTotalValueItem(
        modifier = modifier,
        priceValue = totalValue.total,
        priceCurrency = totalValue.currency,
        productVariation = { ProductVariation(cryptoTotalBalance = totalValue) },
    )
}

/**
 * The icon parameters have defaults that disable the icon, and no public caller here overrides
 * them.
 */
@Composable
private fun AssetItem(
    modifier: Modifier = Modifier,
    showTradeButton: Boolean,
    onTradeClick: () -> Unit,
    iconModel: Any? = null,
    iconContentDescription: String? = "",
    @DrawableRes iconPlaceholderRes: Int = 0,
    label: String,
    priceValue: String,
    priceCurrency: String,
    onClick: () -> Unit,
    priceVariation: @Composable () -> Unit,
) {
    // Because clickable comes before padding, the padded area is also part of the click target.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(SQTheme.spacings.baseline, SQTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showTradeButton) {
            // This button has its own click handler, so a tap on it runs onTradeClick instead of
            // the row's onClick.
            FloatingActionButton(
                onClick = { onTradeClick() },
                modifier = Modifier
                    .padding(end = SQTheme.spacings.baseline)
                    .size(SQTheme.dimensions.tradeSize),
                elevation = FloatingActionButtonDefaults.noElevation(),
            ) {
            }
        }
        // The icon is only shown when a placeholder resource is provided
        if (iconPlaceholderRes != 0) {
            // The same resource serves as both placeholder and error image, so a failed or null
            // model still shows the placeholder.
            AsyncImage(
                model = iconModel,
                contentDescription = iconContentDescription,
                modifier = Modifier
                    .padding(end = SQTheme.spacings.baseline)
                    .size(SQTheme.dimensions.quoteIconSize),
                placeholder = painterResource(id = iconPlaceholderRes),
                error = painterResource(id = iconPlaceholderRes),
            )
        }
        // Weight 1f gives the column all leftover width, which pushes the variation slot to the
        // row's right edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = label,
                style = SQTheme.typography.bodyRegular,
            )
            // The label stays at the start while the price is aligned to the end of the same
            // column, so it sits beneath the label's right side.
            Price(
                modifier = Modifier.align(Alignment.End),
                price = priceValue,
                currency = priceCurrency,
            )
        }
        priceVariation()
    }
}

@Composable
private fun AssetTotalValueItem(
    modifier: Modifier = Modifier,
    priceValue: String,
    priceCurrency: String,
    productVariation: @Composable () -> Unit = {},
) {
    // Unlike the asset row, this row has no click handler and fills the full width.
    Row(
        modifier = modifier
            .padding(SQTheme.spacings.baseline, SQTheme.spacings.small)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.sq_total_value),
            style = SQTheme.typography.bodyRegular,
        )
        // The weighted spacer takes the free space, so the price and variation stay at the end
        // whatever the label's length.
        Spacer(modifier = Modifier.weight(1f))
        Price(
            modifier = Modifier.padding(end = SQTheme.spacings.small),
            price = priceValue,
            currency = priceCurrency,
        )
        productVariation()
    }
}
