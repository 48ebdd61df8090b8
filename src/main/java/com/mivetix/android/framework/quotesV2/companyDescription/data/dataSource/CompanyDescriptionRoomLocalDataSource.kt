/*
 * Reads and writes the stored company description for a stock key through the Room DAO. Both
 * directions come back as flows of Result values, so callers collect them the same way.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.CompanyDescriptionDao
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDetailedDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class CompanyDescriptionRoomLocalDataSource(
    private val companyDescriptionDao: CompanyDescriptionDao,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider
) : CompanyDescriptionLocalDataSource, RoomDataSource {

    /**
     * Null emissions from the DAO are dropped, so a collector gets no value until a description
     * for this key has been stored.
     */
    override fun getDescription(stockKey: String): Flow<Result<CompanyDescriptionDetailedDto>> =
        companyDescriptionDao.getDescription(stockKey)
            .filterNotNull()
            .mapToResult()

    /**
     * The DAO write is passed to saveValues together with the dispatchers provider, and its Unit
     * outcome is then wrapped by mapToResult.
     */
    override fun saveDescription(
        companyDescription: CompanyDescriptionDetailedDto
    ): Flow<Result<Unit>> =
        saveValues(coroutineDispatchersProvider) {
            companyDescriptionDao.saveDescription(companyDescription)
        }.mapToResult()
}
