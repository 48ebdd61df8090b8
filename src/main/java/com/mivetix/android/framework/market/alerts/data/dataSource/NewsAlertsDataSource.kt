/*
 * Declares the news-alert operations: listing alerts, fetching the filters available for them,
 * creating an alert from parameters, and deleting a given alert, each returned as a Flow.
 */
package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.market.alerts.data.model.CreateNewsAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertsFiltersDto
import kotlinx.coroutines.flow.Flow

internal interface NewsAlertsDataSource {

    fun deleteNewsAlert(alert: NewsAlertDto): Flow<Unit>

    fun getNewsAlertsFilters(): Flow<NewsAlertsFiltersDto>

    fun getNewsAlerts(): Flow<List<NewsAlertDto>>

    fun createNewsAlert(parameters: CreateNewsAlertParametersDto): Flow<Unit>

}
