/*
 * Renders the cash-balance entry at a given list index as a Price drawn in the item's own color,
 * over a small-shape background of that same color.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsCashBalanceItem
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * items holds mixed types, so this may only be invoked for indexes that point at a
 * TransactionsCashBalanceItem.
 */
class NetAmountItemContent(
    private val items: List<Any>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the item at index is of another type.
        val cashItem = items[index] as TransactionsCashBalanceItem
        Price(
            modifier = Modifier
                .background(
                    cashItem.color.copy(alpha = 0.08f),
                    MaterialTheme.shapes.small
                )
                .padding(SQTheme.spacings.small, SQTheme.spacings.xSmall),
            price = cashItem.text,
            currency = cashItem.currency,
            color = cashItem.color
        )
    }
}
