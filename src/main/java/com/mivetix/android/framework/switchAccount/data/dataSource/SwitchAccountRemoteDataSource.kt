/*
 * Reaches the portfolio endpoints through apiCall, which wraps each Retrofit call in a Flow.
 */
package com.mivetix.android.framework.switchAccount.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.switchAccount.data.api.SwitchAccountServices
import com.mivetix.android.framework.switchAccount.data.model.PortfolioDetailsDto
import kotlinx.coroutines.flow.Flow

@Suppress("DEPRECATION")
class SwitchAccountRemoteDataSource(
    private val switchAccountServices: SwitchAccountServices
) : SwitchAccountDataSource, RemoteDataSource {

    /**
     * The mapper ignores its second argument and replaces a missing portfolio list with an empty
     * one, so collectors never receive null.
     */
    override fun getPortfolioDetails(): Flow<List<PortfolioDetailsDto>> = apiCall(
        call = { switchAccountServices.getPortfolioDetails() },
        mapper = { response, _ -> response.portfoliosDetails.orEmpty() }
    )

    override fun updateSelectedPortfolio(portfolioId: String): Flow<Unit> =
        apiCall(call = { switchAccountServices.updateSelectedPortfolio(portfolioId) })
}
