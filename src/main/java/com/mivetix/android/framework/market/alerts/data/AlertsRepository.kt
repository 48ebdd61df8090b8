/*
 * Routes push alert subscription requests from the domain layer to the alerts data source, picking
 * the bank or info variant of each call from the service's isBank flag. Each entity is converted
 * to an AlertServiceDto before the data source sees it, and status lists come back as entities.
 * Allowing alerts first asks the push token updater to update the token, then returns the
 * subscribe flow.
 */
package com.mivetix.android.framework.market.alerts.data

import com.mivetix.android.framework.market.alerts.data.dataSource.AlertsDataSource
import com.mivetix.android.framework.market.alerts.data.model.AlertServiceDto
import com.mivetix.android.framework.market.alerts.domain.AlertsRepositoryInterface
import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity
import com.mivetix.android.framework.market.alerts.domain.model.AlertStatusEntity
import com.mivetix.android.framework.pushNotifications.data.PushTokenUpdaterInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Push subscriptions: bank services (orders, cards) on the bank host, info services (news,
 * prices) on the info host.
 */
internal class AlertsRepository(
    private val alertsDataSource: AlertsDataSource,
    private val pushTokenUpdater: PushTokenUpdaterInterface
) : AlertsRepositoryInterface {

    /**
     * Only delegates to the push token updater; setAlertsAllowed also calls it when alerts are
     * allowed.
     */
    override fun refreshToken() {
        pushTokenUpdater.updateToken()
    }

    override fun areAlertsEnabled(alertService: AlertServiceEntity): Flow<Boolean> {
        val serviceDto = AlertServiceDto.fromEntity(alertService)
        // Bank services go to the bank status call and all others to the info one; both take the
        // same DTO.
        return if (alertService.isBank) {
            alertsDataSource.areBankAlertsEnabled(serviceDto)
        } else {
            alertsDataSource.areInfoAlertsEnabled(serviceDto)
        }
    }

    /** Allowing alerts also registers the current push token again. */
    override fun setAlertsAllowed(alertService: AlertServiceEntity, areAllowed: Boolean): Flow<Unit> {
        val serviceDto = AlertServiceDto.fromEntity(alertService)
        // Runs as soon as this method is called, not when the returned flow is collected, and is
        // skipped when alerts are being disallowed.
        if (areAllowed) refreshToken()
        // The four branches follow from isBank and areAllowed: e.g. a bank service with areAllowed
        // false reaches the second branch and unsubscribes from bank alerts, while an info service
        // with true reaches the third.
        return when {
            alertService.isBank && areAllowed -> alertsDataSource.subscribeToBankAlerts(serviceDto)
            alertService.isBank -> alertsDataSource.unsubscribeFromBankAlerts(serviceDto)
            areAllowed -> alertsDataSource.subscribeToInfoAlerts(serviceDto)
            else -> alertsDataSource.unsubscribeFromInfoAlerts(serviceDto)
        }
    }

    /** Statuses of services this app does not know are left out. */
    override fun getInfoAlertsStatus(): Flow<Result<List<AlertStatusEntity>>> =
        alertsDataSource.getInfoAlertsStatus().map { result -> result.map { list -> list.mapNotNull { it.toEntity() } } }
}
