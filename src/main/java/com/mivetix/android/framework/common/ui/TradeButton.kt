/*
 * Shows a floating trade button for a quote or an asset and animates it out of view when the item
 * cannot be traded. Both public overloads turn their item into a tradable flag and a no-argument
 * click callback, then hand them to the private BaseTradeButton, which owns the visibility
 * animation and the button itself. The default transitions slide the button in from, and out by,
 * its own full height.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.common.Tradable
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

@Composable
fun TradeButton(
    quote: QuoteItem,
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    enter: EnterTransition = slideInVertically(initialOffsetY = { it }),
    exit: ExitTransition = slideOutVertically(targetOffsetY = { it }),
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    onClick: (QuoteItem) -> Unit
) {
    // The button counts as tradable only when quote.tradable equals Tradable.NATIVELY.value. The
    // click lambda is remembered with onClick and quote as keys, so the same instance survives
    // recompositions until either key changes.
    BaseTradeButton(
        tradable = quote.tradable == Tradable.NATIVELY.value,
        isVisible = isVisible,
        enter = enter,
        exit = exit,
        modifier = modifier,
        elevation = elevation,
        onClick = remember(onClick, quote) { { onClick(quote) } }
    )
}

@Composable
fun TradeButton(
    asset: AssetItem.Asset,
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    enter: EnterTransition = slideInVertically(initialOffsetY = { it }),
    exit: ExitTransition = slideOutVertically(targetOffsetY = { it }),
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    onClick: (AssetItem.Asset) -> Unit
) {
    // Unlike the quote overload, this click lambda is not remembered, so each recomposition builds
    // a new one.
    BaseTradeButton(
        tradable = asset.isTradable,
        isVisible = isVisible,
        enter = enter,
        exit = exit,
        modifier = modifier,
        elevation = elevation,
        onClick = { onClick(asset) }
    )
}

@Composable
private fun BaseTradeButton(
    tradable: Boolean,
    isVisible: Boolean,
    enter: EnterTransition,
    exit: ExitTransition,
    modifier: Modifier,
    elevation: FloatingActionButtonElevation,
    onClick: () -> Unit
) {
    // The button is shown only when tradable and isVisible are both true. The caller's modifier
    // sizes and places this animated container, not the button inside it.
    AnimatedVisibility(
        visible = tradable && isVisible,
        modifier = modifier,
        enter = enter,
        exit = exit
    ) {
        // The button's height always comes from the theme.
        ExtendedFloatingActionButton(
            text = {
                Text(stringResource(R.string.sq_trade_it))
            },
            onClick = onClick,
            modifier = Modifier
                .height(SQTheme.dimensions.floatingActionButtonHeight),
            elevation = elevation
        )
    }
}
