/*
 * Declares the contract of the quotes list repository: reading quotes by key or by list type, the
 * sorting method of each list, the filter value and the market, and editing which stock keys a
 * list holds. Reads and edits return flows, most of them wrapping the outcome in Result.
 * setSortingMethod, setFilterValue and setMarket return nothing.
 */
package com.mivetix.android.framework.quotesV2.list.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.MarketEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.SortingMethodEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow

interface QuotesListRepositoryInterface {

    /** The cached quote, then the fresh one. */
    fun getQuote(key: String): Flow<Result<QuoteEntity>>

    fun getQuoteFromLocal(key: String): Flow<Result<QuoteEntity>>

    fun getQuotes(keys: List<String>): Flow<Result<List<QuoteEntity>>>

    fun getQuotes(listType: QuotesListTypeEntity, regulatoryAuthority: RegulatoryAuthorityEntity): Flow<Result<List<QuoteEntity>>>

    /**
     * Sorting is read and written per list type, so each list keeps its own method. The filter
     * value and the market take no list parameter, so they are shared by all lists.
     */
    fun getSortingMethod(listType: QuotesListTypeEntity): Flow<SortingMethodEntity>

    fun setSortingMethod(listType: QuotesListTypeEntity, sortingMethod: SortingMethodEntity)

    fun getFilterValue(): Flow<String?>

    fun setFilterValue(filterValue: String?)

    fun getMarket(): Flow<MarketEntity>

    fun setMarket(market: MarketEntity)

    fun addStockKeyToList(stockKey: String, listType: QuotesListTypeEntity): Flow<Result<Boolean>>

    fun removeStockKeyFromList(stockKey: String, listType: QuotesListTypeEntity): Flow<Result<Boolean>>

    /** Null resets the list to its default. */
    fun setQuotes(quotes: List<QuoteEntity>?, listType: QuotesListTypeEntity): Flow<Unit>

    fun isStockKeyInList(stockKey: String, listType: QuotesListTypeEntity): Flow<Boolean>
}
