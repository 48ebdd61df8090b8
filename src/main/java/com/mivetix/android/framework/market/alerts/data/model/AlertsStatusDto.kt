package com.mivetix.android.framework.market.alerts.data.model

import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity
import com.mivetix.android.framework.market.alerts.domain.model.AlertStatusEntity

data class AlertsStatusDto(
    val active: Boolean,
    val service: AlertServiceDto?
) {
    fun toEntity(): AlertStatusEntity? {
        // A status without a service cannot become an entity, so null is returned instead.
        val realService = this.service?.toEntity() ?: return null

        return AlertStatusEntity(active, realService)
    }
}
