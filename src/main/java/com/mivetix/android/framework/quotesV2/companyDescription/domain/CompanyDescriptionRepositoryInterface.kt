/*
 * Domain contract that yields a stock's company profile as a flow of Result values.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.domain

import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CompanyDescriptionEntity
import kotlinx.coroutines.flow.Flow

interface CompanyDescriptionRepositoryInterface {
    fun getCompanyDescription(stockKey: String): Flow<Result<CompanyDescriptionEntity>>
}
