package com.mivetix.android.framework.accountV2.overview.data

import com.mivetix.android.framework.accountV2.offers.domain.model.OfferGameTypeEntity
import com.mivetix.android.framework.accountV2.overview.data.dataSource.AccountOverviewDataSource
import com.mivetix.android.framework.accountV2.overview.domain.AccountOverviewRepositoryInterface
import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewEntity
import com.mivetix.android.framework.common.extensions.mapResultCatching
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AccountOverviewRepository(
    private val accountOverviewDataSource: AccountOverviewDataSource
) : AccountOverviewRepositoryInterface {

    /**
     * A missing overview section fails the result rather than the flow.
     */
    override fun getAccountOverview(): Flow<Result<AccountOverviewEntity>> =
        accountOverviewDataSource.getAccountOverview().mapResultCatching { it.toEntity() }

    /**
     * Only the offers the offers screen lists are counted; offers that cannot be loaded count as
     * none, so the overview still shows.
     */
    override fun getOffersCount(): Flow<Int> =
        accountOverviewDataSource.getOffers().map { result ->
            result.getOrNull()?.count { it.gameType.toEntity() != OfferGameTypeEntity.LOCATION } ?: 0
        }
}
