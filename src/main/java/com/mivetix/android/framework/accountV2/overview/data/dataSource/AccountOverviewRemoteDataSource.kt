/*
 * Fetches the overview and the offers over the network through two Retrofit services. Each call is
 * wrapped with apiCallResult, so both methods return a flow of Result. The offers come from the
 * existing offers service rather than from an endpoint of the overview's own.
 */
package com.mivetix.android.framework.accountV2.overview.data.dataSource

import com.mivetix.android.framework.accountV2.offers.data.api.OffersServices
import com.mivetix.android.framework.accountV2.offers.data.model.OfferDto
import com.mivetix.android.framework.accountV2.offers.data.model.OffersDto
import com.mivetix.android.framework.accountV2.overview.data.api.AccountOverviewServices
import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDataDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class AccountOverviewRemoteDataSource(
    private val accountOverviewServices: AccountOverviewServices,
    private val offersServices: OffersServices,
) : AccountOverviewDataSource, RemoteDataSource {

    override fun getAccountOverview(): Flow<Result<AccountOverviewDataDto>> =
        apiCallResult(call = { accountOverviewServices.getAccountOverview() })

    /**
     * The mapper keeps only the promotions list from OffersDto and ignores its second argument.
     */
    override fun getOffers(): Flow<Result<List<OfferDto>>> =
        apiCallResult(
            call = { offersServices.getOffers() },
            mapper = { dto: OffersDto, _ -> dto.promotions },
        )
}
