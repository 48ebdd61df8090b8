/*
 * Fetches the account overview from the buying-power service as a Flow by handing apiCall the
 * service call and a mapper. The mapper ignores the response headers and unwraps the overview from
 * its data wrapper.
 */
package com.mivetix.android.framework.accountV2.buyingPower.data.dataSource

import com.mivetix.android.framework.accountV2.buyingPower.data.api.BuyingPowerServices
import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDataDto
import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.exception.ServiceUnavailableException
import com.mivetix.android.framework.common.extensions.apiCall
import kotlinx.coroutines.flow.Flow
import okhttp3.Headers

public class BuyingPowerRemoteDataSource(private val buyingPowerServices: BuyingPowerServices) :
    BuyingPowerDataSource, RemoteDataSource {

    override fun getAccountOverview(): Flow<AccountOverviewDto> {
        // When the response data has no accountOverview, the mapper throws
        // ServiceUnavailableException instead of emitting a null value.
        return apiCall(
            call = { buyingPowerServices.getAccountOverview() },
            mapper = { data: AccountOverviewDataDto, _: Headers ->
                data.accountOverview ?: throw ServiceUnavailableException()
            }
        )
    }
}
