/*
 * Gives the quote detail's account card its data by passing requests on to the assets, orders and
 * transactions use cases. The only logic it adds is for transactions. It fixes a one-year window
 * ending now and picks the crypto or securities source. Both paths then run through latestFor, so
 * the list comes out in the same shape either way. Only the success value inside each Result is
 * mapped, so failures reach the caller unchanged.
 */
package com.mivetix.android.framework.market.detail.domain

import com.mivetix.android.framework.accountV2.assets.domain.AssetsUseCases
import com.mivetix.android.framework.accountV2.assets.domain.model.QuotedAssetEntity
import com.mivetix.android.framework.accountV2.orders.domain.OrdersUseCases
import com.mivetix.android.framework.accountV2.orders.domain.model.OrderEntity
import com.mivetix.android.framework.accountV2.transactions.domain.TransactionsUseCases
import com.mivetix.android.framework.accountV2.transactions.domain.model.CryptoTransactionsFiltersEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersEntity
import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.market.detail.domain.model.AccountTabEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import java.util.concurrent.TimeUnit

/**
 * What the user's account holds for one quote: the position, the open orders and the latest
 * transactions.
 */
class AccountUseCases internal constructor(
    private val assetsUseCases: AssetsUseCases,
    private val ordersUseCases: OrdersUseCases,
    private val transactionsUseCases: TransactionsUseCases,
) {

    /**
     * A single emission holding every entry in declaration order: ASSETS, OPEN_ORDERS,
     * TRANSACTIONS.
     */
    fun getTabs(): Flow<List<AccountTabEntity>> = flowOf(AccountTabEntity.entries)

    fun getQuotedAsset(stockKey: StockKeyEntity): Flow<Result<QuotedAssetEntity?>> =
        assetsUseCases.getQuotedAsset(stockKey)

    fun getOpenOrders(stockKey: StockKeyEntity): Flow<Result<List<OrderEntity>>> =
        ordersUseCases.getOrdersForQuote(stockKey)

    /**
     * The latest transactions of the last year on this instrument, newest first, at most
     * [MAX_TRANSACTIONS]. Crypto currencies are booked apart from the securities account.
     */
    fun getTransactions(stockKey: StockKeyEntity, isCryptocurrency: Boolean): Flow<Result<List<TransactionEntity>>> {
        // The window is fixed when this method is called, not when the flow is collected, so a
        // flow collected later still ends at this moment.
        val end = System.currentTimeMillis()
        // For example, an end of 1_000_000_000_000 minus 365 × 86_400_000 = 31_536_000_000 gives a
        // start of 968_464_000_000.
        val start = end - TimeUnit.DAYS.toMillis(TRANSACTIONS_PERIOD_DAYS)
        return if (isCryptocurrency) {
            // The crypto filter carries only the time window, so narrowing to this instrument
            // happens entirely in latestFor.
            transactionsUseCases.getCryptoTransactions(CryptoTransactionsFiltersEntity(start, end))
                .map { result -> result.map { transactions -> transactions.latestFor(stockKey) } }
        } else {
            // Here the request already narrows by ISIN, hides reversals and sets no cap, yet
            // latestFor still filters, sorts and caps the result.
            transactionsUseCases.getTransactions(
                TransactionsFiltersEntity(
                    startInstantUtc = start,
                    endInstantUtc = end,
                    maxResult = null,
                    showReversals = false,
                    categoryId = null,
                    isin = stockKey.isin,
                )
            ).map { result -> result.map { it.transactions.latestFor(stockKey) } }
        }
    }

    /**
     * Transactions with no stock key are kept, along with those whose ISIN matches. The rest are
     * sorted newest first and cut to the cap. Seven matches give the newest five, three give all
     * three, and none gives an empty list.
     */
    private fun List<TransactionEntity>.latestFor(stockKey: StockKeyEntity) =
        filter { it.stockKey == null || it.stockKey.isin == stockKey.isin }
            .sortedByDescending { it.insertionDate.value }
            .take(MAX_TRANSACTIONS)

    private companion object {
        const val MAX_TRANSACTIONS = 5
        // Held as a Long so it can go straight to TimeUnit.toMillis.
        const val TRANSACTIONS_PERIOD_DAYS = 365L
    }
}
