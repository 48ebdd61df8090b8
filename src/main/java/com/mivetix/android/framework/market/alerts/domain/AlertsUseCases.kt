/*
 * Gives callers access to alert settings and statuses by forwarding each call unchanged to the
 * injected repository. It adds no logic, caching or error handling of its own. The repository's
 * refreshToken is not exposed here.
 */
package com.mivetix.android.framework.market.alerts.domain

import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity
import com.mivetix.android.framework.market.alerts.domain.model.AlertStatusEntity
import kotlinx.coroutines.flow.Flow

class AlertsUseCases(
    private val alertsRepository: AlertsRepositoryInterface
) {

    fun areAlertsEnabled(
        alertService: AlertServiceEntity
    ): Flow<Boolean> =
        alertsRepository.areAlertsEnabled(alertService)

    fun setAlertsAllowed(
        alertService: AlertServiceEntity,
        areAllowed: Boolean
    ): Flow<Unit> =
        alertsRepository.setAlertsAllowed(alertService, areAllowed)

    fun getInfoAlertsStatus(): Flow<Result<List<AlertStatusEntity>>> = alertsRepository.getInfoAlertsStatus()
}
