/*
 * Serves a stock's company profile through loadDataResult from two sources. The local data source
 * gives the cached profile, and the remote data source gives a fresh one. Both are mapped to the
 * domain entity with mapResultCatching, and the fresh entity is turned back into the cached shape
 * and saved.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapResultCatching
import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionDataSource
import com.mivetix.android.framework.quotesV2.companyDescription.data.dataSource.CompanyDescriptionLocalDataSource
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDetailedDto
import com.mivetix.android.framework.quotesV2.companyDescription.domain.CompanyDescriptionRepositoryInterface
import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CompanyDescriptionEntity
import kotlinx.coroutines.flow.Flow

/**
 * The cached profile first, then the fresh one, which replaces the cache.
 */
class CompanyDescriptionRepository(
    private val companyDescriptionDataSource: CompanyDescriptionDataSource,
    private val companyDescriptionLocalDataSource: CompanyDescriptionLocalDataSource,
) : CompanyDescriptionRepositoryInterface, CachedRepository {

    /**
     * The request key is passed to fromEntity, so the saved rows are filed under the key the
     * caller asked with rather than the key inside the fetched profile, and a later local read
     * with the same key finds them.
     */
    override fun getCompanyDescription(stockKey: String): Flow<Result<CompanyDescriptionEntity>> =
        loadDataResult(
            loadFromLocal = { companyDescriptionLocalDataSource.getDescription(stockKey).mapResultCatching { it.toEntity() } },
            loadFromRemote = { companyDescriptionDataSource.getDescription(stockKey).mapResultCatching { it.toEntity() } },
            saveToLocal = { companyDescriptionLocalDataSource.saveDescription(CompanyDescriptionDetailedDto.fromEntity(it, stockKey)) },
        )
}
