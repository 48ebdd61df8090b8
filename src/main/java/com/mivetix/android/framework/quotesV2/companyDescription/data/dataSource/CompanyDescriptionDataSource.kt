/*
 * Contract for loading a stock's company profile in transfer form, as a flow of Result values.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource

import com.mivetix.android.framework.quotesV2.companyDescription.data.model.CompanyDescriptionDto
import kotlinx.coroutines.flow.Flow

interface CompanyDescriptionDataSource {
    fun getDescription(stockKey: String): Flow<Result<CompanyDescriptionDto>>
}
