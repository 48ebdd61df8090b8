package com.mivetix.android.framework.trading.mask.presentation

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskItem
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem

// Row of trading buttons (buy, sell and continue), each one shown only when the
// trading mask allows that action.
@Composable
fun TradingMaskButtons(item: TradingMaskItem, modifier: Modifier = Modifier, onClick: (TransactionTypeItem) -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
        verticalAlignment = Alignment.Top
    ) {
        // Modifier.weight is only reachable in this RowScope, so it is built here and passed down.
        // Equal weights of 1f give every button the same share of the row width.
        TradingMaskButton(
            labelRes = com.mivetix.android.framework.R.string.sq_buy,
            backgroundColor = SQTheme.colors.buy01,
            contentColor = SQTheme.colors.core08,
            isVisible = item.canBuy,
            Modifier.weight(1f),
        ) {
            // All three buttons share one onClick, and each reports its own TransactionTypeItem,
            // so the caller tells them apart by the value alone.
            onClick(TransactionTypeItem.BUY)
        }

        TradingMaskButton(
            labelRes = com.mivetix.android.framework.R.string.sq_sell,
            backgroundColor = SQTheme.colors.sell01,
            contentColor = SQTheme.colors.core08,
            isVisible = item.canSell,
            Modifier.weight(1f),
        ) {
            onClick(TransactionTypeItem.SELL)
        }

        TradingMaskButton(
            labelRes = com.mivetix.android.framework.R.string.sq_continue,
            backgroundColor = MaterialTheme.colors.secondary,
            contentColor = SQTheme.colors.core08,
            isVisible = item.canContinue,
            Modifier.weight(1f)
        ) {
            onClick(TransactionTypeItem.CONTINUE)
        }
    }
}

@Composable
private fun TradingMaskButton(
    @StringRes labelRes: Int,
    backgroundColor: Color,
    contentColor: Color,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The weighted modifier goes on the AnimatedVisibility wrapper rather than the Button, so the
    // Row sizes the animated container.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier
    ) {
        Button(
            onClick = onClick,
            elevation = ButtonDefaults.noElevation(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = contentColor
            )
        ) {
            // The label is resolved from resources at composition time.
            Text(text = stringResource(labelRes))
        }
    }
}
