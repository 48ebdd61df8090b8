/*
 * Click handler that opens a bottom sheet showing TransactionDetails for the transaction captured
 * at construction, through UiStateViewModel in the supplied coroutine scope.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

import kotlinx.coroutines.CoroutineScope

internal class ShowTransactionDetails(
    private val uiStateViewModel: UiStateViewModel,
    private val coroutineScope: CoroutineScope,
    private val transaction: TransactionListItem
) : (TransactionListItem.Transaction) -> Unit {
    override fun invoke(it: TransactionListItem.Transaction) {
        // The clicked argument is ignored, and the cast sits inside the content lambda, so a wrong
        // item type fails only when the sheet content composes.
        uiStateViewModel.showBottomSheetDialog(coroutineScope = coroutineScope, content = {
            TransactionDetails(
                transaction = transaction as TransactionListItem.Transaction
            )
        })
    }
}
