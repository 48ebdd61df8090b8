/*
 * Builds the notification settings screen's sections and keeps each alert service's on/off state
 * current. Section membership comes from white-label and regulatory-authority feature flags. Every
 * service in those sections is then checked for status. Info services take their status from one
 * shared info-alerts result, and every other service is asked one at a time through the alerts use
 * cases. The per-service results are merged back into the sections.
 */
package com.mivetix.android.framework.notifications.domain

import androidx.annotation.VisibleForTesting
import com.mivetix.android.framework.common.extensions.flatMapLatestResult
import com.mivetix.android.framework.market.alerts.domain.AlertsUseCases
import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity
import com.mivetix.android.framework.market.alerts.domain.model.AlertStatusEntity
import com.mivetix.android.framework.notifications.domain.model.NotificationsSectionEntity
import com.mivetix.android.framework.notifications.domain.model.NotificationsSectionIdEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class ManageNotificationsUseCases(
    private val manageNotificationsRepository: ManageNotificationsRepositoryInterface,
    private val alertsUseCases: AlertsUseCases,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val whiteLabelUseCases: WhiteLabelUseCases,
) {
    fun areAppNotificationsEnabled() = manageNotificationsRepository.areAppNotificationsEnabled()

    /**
     * Emits the sections with each service's active flag filled in, wrapped in a Result so that a
     * failed info-alerts lookup can reach the caller.
     */
    fun getNotificationsSections(): Flow<Result<List<NotificationsSectionEntity>>> {
        // transformLatest cancels the status lookups for an old section list as soon as any
        // feature flag changes the sections.
        return getNotificationsSectionsInternal()
            .transformLatest { sections ->
                val services = sections.flatMap { it.alertStatus.map { alertStatus -> alertStatus.service } }
                // The info-alerts status is fetched once here and shared by every info service,
                // rather than looked up per service.
                val infoAlertsResult = getInfoAlertsStatusFlow(services)

                emitAll(
                    infoAlertsResult.flatMapLatestResult { infoAlertsStatuses ->
                        val flows = loadServicesStatus(services, infoAlertsStatuses)
                        // Re-emits the full section list each time any single service's status
                        // flow emits a new value.
                        combine(flows) { getUpdatedServicesStatus(sections, it.toList()) }
                    }
                )
            }
    }

    /**
     * Every status starts as false here; the real values are only filled in by
     * getUpdatedServicesStatus.
     */
    private fun getNotificationsSectionsInternal(): Flow<List<NotificationsSectionEntity>> {
        // The sections are rebuilt whenever any of the four flags emits. The card alert appears
        // only when both the regulatory-authority flag and the white-label flag are true.
        return combine(
            whiteLabelUseCases.hasOrderAlerts(),
            regulatoryAuthorityUseCases.hasPaymentCardAlerts(),
            whiteLabelUseCases.hasPaymentCardAlerts(),
            whiteLabelUseCases.hasNewsAlerts()
        ) { hasOrderAlerts, hasRegulatoryAuthorityPaymentCardAlerts, hasWhiteLabelPaymentCardAlerts, hasNewsAlerts ->
            listOf(
                NotificationsSectionEntity(
                    NotificationsSectionIdEntity.BANK,
                    listOfNotNull(
                        hasOrderAlerts.takeIf { it }?.let { AlertStatusEntity(false, AlertServiceEntity.ORDER_ALERT) },
                        (hasRegulatoryAuthorityPaymentCardAlerts && hasWhiteLabelPaymentCardAlerts).takeIf { it }
                            ?.let { AlertStatusEntity(false, AlertServiceEntity.CARD_ALERT) }
                    )
                ),
                NotificationsSectionEntity(
                    NotificationsSectionIdEntity.ALERTS,
                    listOfNotNull(
                        AlertStatusEntity(false, AlertServiceEntity.PRICE_ALERT),
                        hasNewsAlerts.takeIf { it }?.let { AlertStatusEntity(false, AlertServiceEntity.NEWS_ALERT) }
                    )
                )
            ).filter { it.alertStatus.isNotEmpty() }
        }
    }

    @VisibleForTesting
    internal fun getInfoAlertsStatusFlow(serviceList: List<AlertServiceEntity>): Flow<Result<List<AlertStatusEntity>>> {
        // When no requested service is an info service, the remote lookup is skipped and an empty
        // success is emitted instead.
        return if (serviceList.any { it.isInfo }) {
            alertsUseCases.getInfoAlertsStatus()
        } else {
            flowOf(Result.success(listOf()))
        }
    }

    @VisibleForTesting
    internal fun getUpdatedServicesStatus(
        sections: List<NotificationsSectionEntity>,
        alertsStatus: List<AlertStatusEntity>,
    ) = sections.map {
        // Each service takes the first matching status, and a service with no match becomes
        // inactive. For example, the statuses [PRICE_ALERT active] applied to ALERTS [PRICE_ALERT,
        // NEWS_ALERT] give PRICE_ALERT true and NEWS_ALERT false.
        it.copy(
            alertStatus = it.alertStatus.map { item ->
                item.copy(active = alertsStatus.firstOrNull { status -> status.service == item.service }?.active == true)
            }
        )
    }

    /**
     * Returns one flow per service, in the same order as services.
     */
    @VisibleForTesting
    internal fun loadServicesStatus(
        services: List<AlertServiceEntity>,
        infoAlertsStatuses: List<AlertStatusEntity>
    ) = services
        .map { service -> isServiceActive(service, infoAlertsStatuses).map { active -> AlertStatusEntity(active, service) } }

    // Info alerts take their status from the already fetched info alerts statuses,
    // the other services are asked directly
    private fun isServiceActive(
        service: AlertServiceEntity,
        infoAlertsStatuses: List<AlertStatusEntity>,
    ) = if (service.isInfo) {
        // An info service that is missing from the fetched statuses counts as inactive.
        flowOf(infoAlertsStatuses.find { it.service == service }?.active == true)
    } else {
        alertsUseCases.areAlertsEnabled(service)
    }
}
