package com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.quotesV2.companyDescription.data.model.CompanyDescriptionDto
import kotlinx.coroutines.flow.Flow

/**
 * The company profile in quotes/company_description.json, given the requested key.
 */
class CompanyDescriptionFakeDataSource : CompanyDescriptionDataSource, FakeDataSource {

    override fun getDescription(stockKey: String): Flow<Result<CompanyDescriptionDto>> =
        loadJsonObjectResult<CompanyDescriptionDto>(COMPANY_DESCRIPTION_FILE).mapResult { it.copy(key = stockKey) }

    private companion object {
        const val COMPANY_DESCRIPTION_FILE = "quotes/company_description.json"
    }
}
