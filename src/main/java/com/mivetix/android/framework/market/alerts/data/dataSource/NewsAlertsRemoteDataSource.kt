/*
 * Implements the news alerts data source over NewsAlertsServices, wrapping each suspend call in
 * apiCall to get the Flow the interface returns. It keeps no state, and deletion passes only the
 * alert's id.
 */
package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.market.alerts.data.api.NewsAlertsServices
import com.mivetix.android.framework.market.alerts.data.model.CreateNewsAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertsFiltersDto
import kotlinx.coroutines.flow.Flow

internal class NewsAlertsRemoteDataSource(
    private val newsAlertsServices: NewsAlertsServices
) : NewsAlertsDataSource, RemoteDataSource {

    /**
     * Only alertId is sent; the other fields of the DTO are not used.
     */
    override fun deleteNewsAlert(alert: NewsAlertDto): Flow<Unit> =
        apiCall(call = { newsAlertsServices.deleteNewsAlert(alert.alertId) })

    override fun getNewsAlertsFilters(): Flow<NewsAlertsFiltersDto> =
        apiCall(call = { newsAlertsServices.getNewsAlertsFilters() })

    override fun getNewsAlerts(): Flow<List<NewsAlertDto>> =
        apiCall(call = { newsAlertsServices.getNewsAlerts() })

    /**
     * The parameters are sent unchanged as the request body.
     */
    override fun createNewsAlert(parameters: CreateNewsAlertParametersDto): Flow<Unit> =
        apiCall(call = { newsAlertsServices.createNewsAlert(parameters) })
}
