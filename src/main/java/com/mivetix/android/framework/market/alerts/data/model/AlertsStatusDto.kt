package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity
import com.mivetix.android.framework.market.alerts.domain.model.AlertStatusEntity

data class AlertsStatusDto(
    val active: Boolean,
    val service: AlertServiceDto?
) {
    fun toEntity(): AlertStatusEntity? {
        // A status without a service, or of a service the app offers no switch for
        // (MOBILE_LEVEL_3), cannot become an entity, so null is returned instead.
        val realService = this.service?.let { service -> AlertServiceEntity.entries.firstOrNull { it.name == service.name } } ?: return null

        return AlertStatusEntity(active, realService)
    }
}
