/*
 * Loads a stock's company profile from the backend by handing the quotesServices request to
 * apiCallResult, which turns it into a flow of Result values.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.quotesV2.companyDescription.data.model.CompanyDescriptionDto
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import kotlinx.coroutines.flow.Flow

class CompanyDescriptionRemoteDataSource(private val quotesServices: QuotesServices) : CompanyDescriptionDataSource, RemoteDataSource {

    /**
     * Only the call lambda is given, so apiCallResult's other parameters keep their defaults,
     * while the fullquote source passes true first.
     */
    override fun getDescription(stockKey: String): Flow<Result<CompanyDescriptionDto>> =
        apiCallResult(call = { quotesServices.getCompanyDescription(stockKey) })
}
