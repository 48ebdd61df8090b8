/*
 * Loads the account tab's page URLs for the current regulatory authority. Each authority value
 * picks the URLs to fetch, and each result is mapped to a domain entity.
 */
package com.mivetix.android.framework.accountV2.root.data

import com.mivetix.android.framework.accountV2.root.data.dataSource.AccountTabDataSource
import com.mivetix.android.framework.accountV2.root.domain.AccountTabRepositoryInterface
import com.mivetix.android.framework.accountV2.root.domain.model.AccountTabUrlsEntity
import com.mivetix.android.framework.regulatoryAuthority.data.dataSource.RegulatoryAuthorityDataSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The authority source drives the flow. flatMapLatest cancels the URL load for the previous
 * authority as soon as a new one arrives, so after a switch only the latest authority's URLs are
 * emitted.
 */
internal class AccountTabRepository(
    private val remoteDataSource: AccountTabDataSource,
    private val regulatoryAuthorityRemoteDataSource: RegulatoryAuthorityDataSource,
) : AccountTabRepositoryInterface {

    /**
     * Follows the chosen regulatory authority, so a change of entity changes the pages.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getUrls(): Flow<AccountTabUrlsEntity> =
        regulatoryAuthorityRemoteDataSource.getRegulatoryAuthority()
            .flatMapLatest { remoteDataSource.getUrls(it) }
            .map { it.toEntity() }
}
