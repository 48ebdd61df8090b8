/*
 * Lazy list item that lays out TransactionsHeader across the full width with baseline horizontal
 * padding, handing it both view models it was built with.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

/**
 * Holds no state of its own; all behavior comes from the two view models it passes to
 * TransactionsHeader.
 */
internal class TransactionsHeaderItem(
    private val transactionsViewModel: TransactionsViewModel,
    private val uiStateViewModel: UiStateViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // fillMaxWidth comes before padding, so the header spans the row and the padding insets
        // its content within that width.
        TransactionsHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            transactionsViewModel = transactionsViewModel,
            uiStateViewModel = uiStateViewModel
        )
    }
}
