/*
 * Declares the contract for news alerts: reading the available filters, creating an alert from
 * parameters, listing alerts and deleting one. Every operation is exposed as a Flow.
 */
package com.mivetix.android.framework.market.alerts.domain

import com.mivetix.android.framework.market.alerts.domain.model.CreateNewsAlertParametersEntity
import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertEntity
import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsFiltersEntity
import kotlinx.coroutines.flow.Flow

interface NewsAlertsRepositoryInterface {

    fun getNewsAlertsFilters(): Flow<NewsAlertsFiltersEntity>

    fun createNewsAlert(
        parameters: CreateNewsAlertParametersEntity
    ): Flow<Unit>

    fun getNewsAlerts(): Flow<List<NewsAlertEntity>>

    /**
     * Takes the whole alert entity rather than only an identifier.
     */
    fun deleteNewsAlert(
        alert: NewsAlertEntity
    ): Flow<Unit>
}
