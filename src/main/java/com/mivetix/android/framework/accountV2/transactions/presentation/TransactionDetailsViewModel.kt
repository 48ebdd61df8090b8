/*
 * Builds the state of the details screen for one transaction taken from the list. When the
 * transaction has costs, they are fetched by its id and merged with the transaction into one item.
 * Otherwise a finished item with no commission is emitted. Both branches pass through
 * asUiStateResult, so the screen receives the same kind of state either way.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.transactions.domain.TransactionsUseCases
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionIdEntity
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionCommissionItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionDetailsItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Only transactions on a product with an id have costs to load; the others show at once.
 */
class TransactionDetailsViewModel internal constructor(
    private val transaction: TransactionListItem.Transaction,
    transactionsUseCases: TransactionsUseCases,
) : ViewModel() {

    val uiState: Flow<UiState<TransactionDetailsItem>> =
        if (transaction.hasCommission) {
            // checkNotNull throws IllegalStateException while the view model is being built if
            // hasCommission is true but transactionId is null. The two fields must therefore
            // agree.
            transactionsUseCases.getTransactionCommission(TransactionIdEntity(checkNotNull(transaction.transactionId)))
                .mapResult { commission ->
                    TransactionDetailsItem(
                        transaction = transaction,
                        commission = TransactionCommissionItem.fromEntity(commission),
                        hasCommission = true,
                    )
                }
        } else {
            // A single successful value, so the screen shows the transaction at once without
            // waiting on the network.
            flowOf(Result.success(TransactionDetailsItem(transaction = transaction, commission = null, hasCommission = false)))
        }.asUiStateResult()
}
