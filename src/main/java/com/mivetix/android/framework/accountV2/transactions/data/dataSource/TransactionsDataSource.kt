/*
 * Declares the four transaction queries the data layer can answer: the filtered list, the filter
 * choices, the costs of one transaction and the crypto list. Each one returns a Flow of Result, so
 * a failure can reach the collector as a failed value inside the stream.
 */
package com.mivetix.android.framework.accountV2.transactions.data.dataSource

import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionDto
import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionCommissionDataDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionIdDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsDataDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsFiltersOptionsDataDto
import kotlinx.coroutines.flow.Flow

internal interface TransactionsDataSource {

    fun getTransactions(transactionsFilters: TransactionsFiltersDto): Flow<Result<TransactionsDataDto>>

    fun getTransactionsFilters(): Flow<Result<TransactionsFiltersOptionsDataDto>>

    fun getTransactionCommission(transactionId: TransactionIdDto): Flow<Result<TransactionCommissionDataDto>>

    /**
     * Unlike the other queries, this one yields a bare list with no section or totals around it.
     */
    fun getCryptoTransactions(cryptoTransactionsFilters: CryptoTransactionsFiltersDto): Flow<Result<List<CryptoTransactionDto>>>
}
