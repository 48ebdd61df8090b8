/*
 * Retrofit declarations of the four transaction requests. They share one POST path and
 * autoRefresh=false, and differ only in the q value and in the body they send.
 */
package com.mivetix.android.framework.accountV2.transactions.data.api

import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionsDto
import com.mivetix.android.framework.accountV2.transactions.data.model.CryptoTransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionCommissionDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionIdDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsFiltersDto
import com.mivetix.android.framework.accountV2.transactions.data.model.TransactionsFiltersOptionsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every call goes through the account query endpoint; q names the section to fetch.
 */
internal interface TransactionsServices {

    /**
     * The filters object becomes the JSON request body through the Retrofit converter.
     */
    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=transactions")
    suspend fun getTransactions(@Body transactionsFilters: TransactionsFiltersDto): Response<TransactionsDto>

    /**
     * Sends no body; the q value alone selects the filter options.
     */
    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=transactionFilters")
    suspend fun getTransactionsFilters(): Response<TransactionsFiltersOptionsDto>

    /**
     * The transaction id travels in the request body, not in the URL.
     */
    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=transactionCommission")
    suspend fun getTransactionCommission(@Body transactionId: TransactionIdDto): Response<TransactionCommissionDto>

    /**
     * Crypto transactions have their own filters DTO and their own q section name.
     */
    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=cryptoCurrencyTransactions")
    suspend fun getCryptoTransactions(@Body cryptoTransactionsFilters: CryptoTransactionsFiltersDto): Response<CryptoTransactionsDto>
}
