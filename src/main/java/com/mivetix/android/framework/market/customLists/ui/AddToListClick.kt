/*
 * Binds a click handler to a QuotesListViewModel, so the result can be passed wherever a
 * no-argument click callback is expected.
 */
package com.mivetix.android.framework.market.customLists.ui

import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel

internal class AddToListClick(private val onAddClick: (QuotesListViewModel) -> Unit, private val quotesListViewModel: QuotesListViewModel) : () -> Unit {
    override fun invoke() = onAddClick(quotesListViewModel)
}
