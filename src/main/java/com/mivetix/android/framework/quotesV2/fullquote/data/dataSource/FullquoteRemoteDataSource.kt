/*
 * Loads a stock's fullquote for a regulatory authority from the backend, turning the
 * quotesServices request into a Result flow through apiCallResult.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow

class FullquoteRemoteDataSource(private val quotesServices: QuotesServices) : FullquoteDataSource, RemoteDataSource {

    /**
     * The leading true sets an apiCallResult option that the company-profile source leaves at its
     * default.
     */
    override fun getFullquote(stockKey: String, regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<FullquoteDto>> =
        apiCallResult(true, call = { quotesServices.getFullquote(stockKey, regulatoryAuthority) })
}
