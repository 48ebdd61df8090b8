package com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.quotesV2.companyDescription.data.model.CompanyDescriptionDto
import com.mivetix.android.framework.quotesV2.list.data.dataSource.loadEveryQuote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

/**
 * The company profile in quotes/company_description.json for its own quote; any other quote of
 * quotes/quotes.json or the derivative search gets only its key and name (an unknown key fails).
 */
class CompanyDescriptionFakeDataSource : CompanyDescriptionDataSource, FakeDataSource {

    override fun getDescription(stockKey: String): Flow<Result<CompanyDescriptionDto>> =
        loadJsonObjectResult<CompanyDescriptionDto>(COMPANY_DESCRIPTION_FILE).zip(loadEveryQuote()) { file, quotes ->
            file.mapCatching { own ->
                val quote = quotes.getOrThrow().first { it.key == stockKey }
                if (own.key == quote.key) own
                else CompanyDescriptionDto(null, null, null, null, null, null, quote.name, quote.key, null, null, null, null, null, null)
            }
        }

    private companion object {
        const val COMPANY_DESCRIPTION_FILE = "quotes/company_description.json"
    }
}
