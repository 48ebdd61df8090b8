package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.market.alerts.data.model.PriceAlertDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Holds the alerts in memory; bind it as a single so every repository sees the same list.
 */
internal class PriceAlertInMemoryLocalDataSource : PriceAlertsLocalDataSource {

    private val priceAlerts = MutableStateFlow<List<PriceAlertDto>>(emptyList())

    override fun setPriceAlerts(alerts: List<PriceAlertDto>) {
        priceAlerts.value = alerts
    }

    override fun getPriceAlert(alertId: Long): Flow<PriceAlertDto?> =
        priceAlerts.map { alerts -> alerts.firstOrNull { it.alertId == alertId } }
}
