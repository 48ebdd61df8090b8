/*
 * Serves personal-page quotes from a bundled JSON asset rather than the network. getQuotes reads
 * the file, parses it into QuoteDto items on the Default dispatcher and wraps the emission in a
 * Result through mapToResult. The page argument is ignored, so every page gets the same list.
 * Adding and removing stock keys store nothing and report success at once.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

internal class PersonalPageFakeDataSource : PersonalPageDataSource, FakeDataSource {

    private companion object {
        private const val PERSONAL_PAGE_FILE: String = "quotes/personal_page.json"
    }

    override fun getQuotes(personalPage: PersonalPageDto): Flow<Result<List<QuoteDto>>> {
        return flow {
            val json = loadFileAsJsonString(PERSONAL_PAGE_FILE)
            val quotes = withContext(Dispatchers.Default) {
                // Gson needs a runtime Type that carries the element class, because
                // List::class.java alone loses QuoteDto to erasure.
                val listType = TypeToken.getParameterized(List::class.java, QuoteDto::class.java).type
                Services.gson.fromJson<List<QuoteDto>>(json, listType)
            }
            emit(quotes)
        }.mapToResult()
    }

    override fun addStockKey(stockKey: String, personalPage: PersonalPageDto): Flow<Result<Boolean>> {
        // Nothing is kept, so a later getQuotes still returns the file's unchanged list.
        return flowOf(Result.success(true))
    }

    override fun removeStockKey(stockKey: String, personalPage: PersonalPageDto): Flow<Result<Boolean>> {
        return flowOf(Result.success(true))
    }

}
