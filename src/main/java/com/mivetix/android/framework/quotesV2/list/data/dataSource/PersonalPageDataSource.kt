/*
 * Declares reading a personal page's quotes and adding or removing one stock key, each outcome as
 * a Result in a flow.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.flow.Flow

/**
 * The quotes of the user's personal pages.
 */
internal interface PersonalPageDataSource {

    fun getQuotes(personalPage: PersonalPageDto): Flow<Result<List<QuoteDto>>>

    fun addStockKey(stockKey: String, personalPage: PersonalPageDto): Flow<Result<Boolean>>

    fun removeStockKey(stockKey: String, personalPage: PersonalPageDto): Flow<Result<Boolean>>
}
