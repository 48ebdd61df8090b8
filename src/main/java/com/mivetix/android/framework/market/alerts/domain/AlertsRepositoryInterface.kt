/*
 * Declares the alert operations the domain layer depends on: refreshing a token, reading and
 * changing whether alerts are allowed for a service, and fetching alert statuses. Every call
 * except refreshToken returns a Flow.
 */
package com.mivetix.android.framework.market.alerts.domain

import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity
import com.mivetix.android.framework.market.alerts.domain.model.AlertStatusEntity
import kotlinx.coroutines.flow.Flow

interface AlertsRepositoryInterface {

    fun refreshToken()

    fun areAlertsEnabled(
        alertService: AlertServiceEntity
    ): Flow<Boolean>

    fun setAlertsAllowed(
        alertService: AlertServiceEntity,
        areAllowed: Boolean
    ): Flow<Unit>

    fun getInfoAlertsStatus(): Flow<Result<List<AlertStatusEntity>>>
}
