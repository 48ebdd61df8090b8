package com.mivetix.android.framework.quotesV2.fullquote.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow

/**
 * The fullquote in quotes/fullquote.json, given the requested key; the European entity offers no
 * structured products, so their searches are left out for it.
 */
class FullquoteFakeDataSource : FullquoteDataSource, FakeDataSource {

    override fun getFullquote(stockKey: String, regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<FullquoteDto>> =
        loadJsonObjectResult<FullquoteDto>(FULLQUOTE_FILE).mapResult { fullquote ->
            fullquote.copy(
                key = stockKey,
                searchMap = when (regulatoryAuthority) {
                    RegulatoryAuthorityDto.CH -> fullquote.searchMap
                    RegulatoryAuthorityDto.EU -> fullquote.searchMap?.filterKeys { it !in STRUCTURED_PRODUCTS }
                },
            )
        }

    private companion object {
        const val FULLQUOTE_FILE = "quotes/fullquote.json"
        val STRUCTURED_PRODUCTS = setOf("WARRANT", "WARRANT_KNOCK_OUT", "MINI_FUTURE", "OTHER_STRUCTURED_PRODUCT")
    }
}
