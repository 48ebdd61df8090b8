/*
 * Adapts the news alerts data source to the domain interface by converting between DTOs and
 * entities in both directions. It keeps no state, and each method returns the data source's flow
 * with at most a conversion applied, so errors and timing are those of the data source.
 */
package com.mivetix.android.framework.market.alerts.data

import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.market.alerts.data.dataSource.NewsAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.model.CreateNewsAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertDto
import com.mivetix.android.framework.market.alerts.domain.NewsAlertsRepositoryInterface
import com.mivetix.android.framework.market.alerts.domain.model.CreateNewsAlertParametersEntity
import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertEntity
import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertsFiltersEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class NewsAlertsRepository(
    private val newsAlertsDataSource: NewsAlertsDataSource
) : NewsAlertsRepositoryInterface {

    /**
     * The whole filters DTO is converted with one toEntity call per emission.
     */
    override fun getNewsAlertsFilters(): Flow<NewsAlertsFiltersEntity> =
        newsAlertsDataSource.getNewsAlertsFilters().map { it.toEntity() }

    override fun createNewsAlert(parameters: CreateNewsAlertParametersEntity): Flow<Unit> =
        newsAlertsDataSource.createNewsAlert(CreateNewsAlertParametersDto.fromEntity(parameters))

    /**
     * mapList passes the alerts of every emitted list through toEntity.
     */
    override fun getNewsAlerts(): Flow<List<NewsAlertEntity>> =
        newsAlertsDataSource.getNewsAlerts().mapList { it.toEntity() }

    /**
     * Only the DTO rebuilt from the entity reaches the data source.
     */
    override fun deleteNewsAlert(alert: NewsAlertEntity): Flow<Unit> =
        newsAlertsDataSource.deleteNewsAlert(NewsAlertDto.fromEntity(alert))
}
