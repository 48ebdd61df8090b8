/*
 * Serves transaction data from bundled JSON files instead of the network, implementing the same
 * data source contract as a real source. Each method builds a cold flow that reads one fixed file,
 * parses it with Gson into a wrapper DTO, and emits it. The flow is then passed through
 * mapToResult and mapResult so callers receive a Result holding only the wrapper's inner payload.
 * Nothing is read or parsed until a flow is collected, and every new collection reads the file
 * again.
 */
package com.mivetix.android.framework.accountV2.transactions.data.dataSource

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
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Can stand in wherever a TransactionsDataSource is expected, because it exposes the same four
 * flow-returning methods.
 */
internal class TransactionsFakeDataSource : TransactionsDataSource, FakeDataSource {
    override fun getTransactions(transactionsFilters: TransactionsFiltersDto): Flow<Result<TransactionsDataDto>> =
        flow {
            // The file is read on the collector's own context, because only the Gson parsing below
            // is moved to Dispatchers.Default.
            val json = loadFileAsJsonString(TRANSACTIONS_FILE)
            emit(
                withContext(Dispatchers.Default) {
                    // The whole wrapper is emitted so that mapResult can extract the inner field
                    // after mapToResult has wrapped the emission in a Result.
                    Services.gson.fromJson(json, TransactionsDto::class.java)
                }
            )
        }
            .mapToResult()
            .mapResult { transactionsDto ->
                transactionsDto.transactions
            }

    /**
     * Uses the same read, parse, wrap and unwrap pipeline as getTransactions, differing only in
     * the file, the wrapper type and the extracted field.
     */
    override fun getTransactionsFilters(): Flow<Result<TransactionsFiltersOptionsDataDto>> =
        flow {
            val json = loadFileAsJsonString(TRANSACTIONS_FILTERS_FILE)
            emit(
                withContext(Dispatchers.Default) {
                    Services.gson.fromJson(json, TransactionsFiltersOptionsDto::class.java)
                }
            )
        }
            .mapToResult()
            .mapResult { transactionsFiltersDto ->
                transactionsFiltersDto.transactionFilters
            }

    /**
     * Reads one fixed commission file, so the payload comes from that file alone.
     */
    override fun getTransactionCommission(transactionId: TransactionIdDto): Flow<Result<TransactionCommissionDataDto>> =
        flow {
            val json = loadFileAsJsonString(TRANSACTION_COMMISSION_FILE)
            emit(
                withContext(Dispatchers.Default) {
                    Services.gson.fromJson(json, TransactionCommissionDto::class.java)
                }
            )
        }
            .mapToResult()
            .mapResult { transactionsCommissionDto ->
                transactionsCommissionDto.transactionCommission
            }

    /**
     * The result type is a plain list, taken from the wrapper's cryptoCurrencyTransactions field.
     */
    override fun getCryptoTransactions(cryptoTransactionsFilters: CryptoTransactionsFiltersDto): Flow<Result<List<CryptoTransactionDto>>> =
        flow {
            val json = loadFileAsJsonString(CRYPTO_TRANSACTIONS_FILE)
            emit(
                withContext(Dispatchers.Default) {
                    Services.gson.fromJson(json, CryptoTransactionsDto::class.java)
                }
            )
        }
            .mapToResult()
            .mapResult { cryptoTransactionsDto ->
                cryptoTransactionsDto.cryptoCurrencyTransactions
            }

    private companion object {
        /**
         * Paths given to loadFileAsJsonString; moving or renaming a JSON resource requires
         * changing the matching constant here.
         */
        private const val TRANSACTIONS_FILE = "account/transactions.json"

        private const val CRYPTO_TRANSACTIONS_FILE = "account/crypto_transactions.json"

        private const val TRANSACTIONS_FILTERS_FILE = "account/transactions_filters_options.json"

        private const val TRANSACTION_COMMISSION_FILE = "account/transaction_commission.json"
    }
}
