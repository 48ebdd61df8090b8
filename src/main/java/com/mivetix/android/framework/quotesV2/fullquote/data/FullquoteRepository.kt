/*
 * Serves a stock's fullquote through loadDataResult from the device cache and from the remote
 * source. Both are mapped to the domain entity, and the remote entity is saved back to the cache.
 * The regulatory authority is converted to its transfer form and is used only in the remote
 * request. The cache is read by stock key alone.
 */
package com.mivetix.android.framework.quotesV2.fullquote.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapResultCatching
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteLocalDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto
import com.mivetix.android.framework.quotesV2.fullquote.domain.FullquoteRepositoryInterface
import com.mivetix.android.framework.quotesV2.fullquote.domain.model.FullquoteEntity
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow

/**
 * The cached fullquote first, then the fresh one, which replaces the cache.
 */
class FullquoteRepository(
    private val remoteFullquoteDataSource: FullquoteDataSource,
    private val localFullquoteDataSource: FullquoteLocalDataSource,
) : FullquoteRepositoryInterface, CachedRepository {

    /**
     * The cached fullquote is the last one saved for the key, whichever authority it was fetched
     * under.
     */
    override fun getFullquote(stockKey: String, regulatoryAuthority: RegulatoryAuthorityEntity): Flow<Result<FullquoteEntity>> =
        loadDataResult(
            loadFromLocal = { localFullquoteDataSource.getFullquote(stockKey).mapResultCatching { it.toEntity() } },
            loadFromRemote = {
                remoteFullquoteDataSource.getFullquote(stockKey, RegulatoryAuthorityDto.fromEntity(regulatoryAuthority))
                    .mapResultCatching { it.toEntity() }
            },
            saveToLocal = { localFullquoteDataSource.saveFullquote(FullquoteDto.fromEntity(it)) },
        )
}
