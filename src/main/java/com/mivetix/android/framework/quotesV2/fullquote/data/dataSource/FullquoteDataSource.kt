package com.mivetix.android.framework.quotesV2.fullquote.data.dataSource

import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow

/**
 * The fullquote of a stock as the regulatory authority offers it (its derivative searches differ).
 */
interface FullquoteDataSource {
    fun getFullquote(stockKey: String, regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<FullquoteDto>>
}
