package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.flow.Flow

/**
 * The quotes of the user's personal lists, and the creation of a list.
 */
internal interface PersonalListDataSource {

    fun getQuotes(personalList: PersonalListDto): Flow<Result<List<QuoteDto>>>

    fun addStockKey(stockKey: String, personalList: PersonalListDto): Flow<Result<Boolean>>

    fun removeStockKey(stockKey: String, personalList: PersonalListDto): Flow<Result<Boolean>>

    /** Replaces the quotes of the list, in order. */
    fun setQuotes(quotes: List<QuoteDto>, personalList: PersonalListDto): Flow<Unit>

    fun createList(name: String): Flow<Result<PersonalListDto>>
}
