/*
 * Wraps NoTransactionsText in BottomRoundedCollectionLayout as a lazy list item, passing on the
 * horizontal padding amount given at construction.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout

/**
 * Bottom-rounded list item showing the empty-state text.
 */
class BottomRoundedItem(
    private val horizontalPaddingToRemove: Dp
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The scope argument goes unused, so one instance renders the same way at any position it
        // is placed.
        BottomRoundedCollectionLayout(
            horizontalPaddingToRemove = horizontalPaddingToRemove,
        ) {
            NoTransactionsText()
        }
    }
}
