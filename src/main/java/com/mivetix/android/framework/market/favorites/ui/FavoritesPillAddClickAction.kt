/*
 * Turns a one-argument callback into the no-argument click handler a button expects, by binding
 * the QuotesListViewModel given at construction and passing it on each invoke.
 */
package com.mivetix.android.framework.market.favorites.ui

import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel

internal class FavoritesPillAddClickAction(
    private val onAddClick: Function1<QuotesListViewModel, Unit>,
    private val quotesListViewModel: QuotesListViewModel,
) : Function0<Unit> {
    override fun invoke() {
        onAddClick(quotesListViewModel)
    }
}
