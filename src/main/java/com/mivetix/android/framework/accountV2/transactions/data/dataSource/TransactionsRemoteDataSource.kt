/*
 * Answers the transaction queries over the network through TransactionsServices. Each method gives
 * apiCallResult a call lambda that makes the request and a mapper that keeps one field of the
 * response. The second mapper argument is ignored everywhere. The class holds no state beyond the
 * services, so its methods are independent and may be called in any order.
 */
package com.mivetix.android.framework.accountV2.transactions.data.dataSource

import com.mivetix.android.framework.accountV2.transactions.data.api.TransactionsServices
import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionDto
import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionsDto
import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionCommissionDataDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionCommissionDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionIdDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsDataDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsFiltersOptionsDataDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsFiltersOptionsDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

/**
 * Each answer wraps its section in an envelope named after the query; only the section is passed on.
 */
internal class TransactionsRemoteDataSource(
    private val transactionsServices: TransactionsServices
) : TransactionsDataSource, RemoteDataSource {

    /**
     * The filters reach the service exactly as given. Only the transactions section of the
     * TransactionsDto envelope goes on to the repository.
     */
    override fun getTransactions(transactionsFilters: TransactionsFiltersDto): Flow<Result<TransactionsDataDto>> =
        apiCallResult(
            call = { transactionsServices.getTransactions(transactionsFilters) },
            mapper = { dto: TransactionsDto, _ -> dto.transactions },
        )

    /**
     * Takes no input, because the choices come whole from the service. The mapper keeps only
     * transactionFilters.
     */
    override fun getTransactionsFilters(): Flow<Result<TransactionsFiltersOptionsDataDto>> =
        apiCallResult(
            call = { transactionsServices.getTransactionsFilters() },
            mapper = { dto: TransactionsFiltersOptionsDto, _ -> dto.transactionFilters },
        )

    /**
     * Requests the cost breakdown of the transaction with this id and passes on
     * transactionCommission alone.
     */
    override fun getTransactionCommission(transactionId: TransactionIdDto): Flow<Result<TransactionCommissionDataDto>> =
        apiCallResult(
            call = { transactionsServices.getTransactionCommission(transactionId) },
            mapper = { dto: TransactionCommissionDto, _ -> dto.transactionCommission },
        )

    /**
     * The crypto list sits under cryptoCurrencyTransactions, and the envelope around it is
     * dropped.
     */
    override fun getCryptoTransactions(
        cryptoTransactionsFilters: CryptoTransactionsFiltersDto
    ): Flow<Result<List<CryptoTransactionDto>>> =
        apiCallResult(
            call = { transactionsServices.getCryptoTransactions(cryptoTransactionsFilters) },
            mapper = { dto: CryptoTransactionsDto, _ -> dto.cryptoCurrencyTransactions },
        )
}
