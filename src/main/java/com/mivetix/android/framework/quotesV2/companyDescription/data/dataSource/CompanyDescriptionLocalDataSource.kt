package com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource

import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDetailedDto
import kotlinx.coroutines.flow.Flow

/**
 * Company profiles cached on the device.
 */
interface CompanyDescriptionLocalDataSource {

    /** Emits nothing while no profile is cached. */
    fun getDescription(stockKey: String): Flow<Result<CompanyDescriptionDetailedDto>>

    fun saveDescription(companyDescription: CompanyDescriptionDetailedDto): Flow<Result<Unit>>
}
