/*
 * Turns domain transaction requests into data source calls. Filters and transaction ids are
 * converted to DTOs on the way in, and results are converted to entities on the way out. Single
 * results go through mapResult. Crypto transactions come back as a list, so they go through
 * mapListResult, which applies toEntity per element to yield a list of TransactionEntity.
 */
package com.mivetix.android.framework.accountV2.transactions.data

import com.mivetix.android.framework.accountV2.transactions.data.dataSource.TransactionsDataSource
import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionIdDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.domain.TransactionsRepositoryInterface
import com.mivetix.android.framework.accountV2.transactions.domain.model.CryptoTransactionsFiltersEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionCommissionEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionIdEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersOptionsEntity
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

/**
 * Declared internal, so it is visible only within its module.
 */
internal class TransactionsRepository(
    private val transactionsDataSource: TransactionsDataSource
) : TransactionsRepositoryInterface {

    /**
     * The filter entity is converted before the call, so TransactionsFiltersDto.fromEntity decides
     * what is sent for each filter field.
     */
    override fun getTransactions(transactionsFilters: TransactionsFiltersEntity): Flow<Result<TransactionsEntity>> =
        transactionsDataSource.getTransactions(TransactionsFiltersDto.fromEntity(transactionsFilters))
            .mapResult { it.toEntity() }

    /**
     * Takes no arguments; it returns the available filter options, not the transactions
     * themselves.
     */
    override fun getTransactionsFilters(): Flow<Result<TransactionsFiltersOptionsEntity>> =
        transactionsDataSource.getTransactionsFilters().mapResult { it.toEntity() }

    /**
     * The id goes through TransactionIdDto.fromEntity; the result is the commission of that one
     * transaction.
     */
    override fun getTransactionCommission(transactionId: TransactionIdEntity): Flow<Result<TransactionCommissionEntity>> =
        transactionsDataSource.getTransactionCommission(TransactionIdDto.fromEntity(transactionId))
            .mapResult { it.toEntity() }

    /**
     * Unlike getTransactions, which returns one TransactionsEntity, this returns a plain list of
     * TransactionEntity.
     */
    override fun getCryptoTransactions(
        cryptoTransactionsFilters: CryptoTransactionsFiltersEntity
    ): Flow<Result<List<TransactionEntity>>> =
        transactionsDataSource.getCryptoTransactions(CryptoTransactionsFiltersDto.fromEntity(cryptoTransactionsFilters))
            .mapListResult { it.toEntity() }
}
