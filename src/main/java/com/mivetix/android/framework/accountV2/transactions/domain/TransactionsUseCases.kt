/*
 * Gives the view models their entry point to the transaction queries. Each method forwards its
 * arguments to the repository unchanged and returns the repository's flow as it is. It adds no
 * checks, mapping or caching, so any rule about filters or ids lives in the repository or below
 * it.
 */
package com.mivetix.android.framework.accountV2.transactions.domain

import com.mivetix.android.framework.accountV2.transactions.domain.model.CryptoTransactionsFiltersEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionCommissionEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionIdEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersOptionsEntity
import kotlinx.coroutines.flow.Flow

/**
 * The repository is the only state, so the methods share nothing and may be called in any order.
 */
internal class TransactionsUseCases(
    private val transactionsRepository: TransactionsRepositoryInterface
) {

    fun getTransactions(transactionsFilters: TransactionsFiltersEntity): Flow<Result<TransactionsEntity>> =
        transactionsRepository.getTransactions(transactionsFilters)

    fun getTransactionsFilters(): Flow<Result<TransactionsFiltersOptionsEntity>> =
        transactionsRepository.getTransactionsFilters()

    /**
     * Nothing here checks that the transaction has costs; TransactionDetailsViewModel makes that
     * choice before it calls.
     */
    fun getTransactionCommission(transactionId: TransactionIdEntity): Flow<Result<TransactionCommissionEntity>> =
        transactionsRepository.getTransactionCommission(transactionId)

    fun getCryptoTransactions(cryptoTransactionsFilters: CryptoTransactionsFiltersEntity): Flow<Result<List<TransactionEntity>>> =
        transactionsRepository.getCryptoTransactions(cryptoTransactionsFilters)
}
