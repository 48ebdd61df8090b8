package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.market.alerts.data.model.PriceAlertDto
import kotlinx.coroutines.flow.Flow

/**
 * The price alerts last loaded, kept so that one alert can be edited without loading the list
 * again.
 */
internal interface PriceAlertsLocalDataSource {

    fun setPriceAlerts(alerts: List<PriceAlertDto>)

    /** Emits null when the alert is not among those last loaded. */
    fun getPriceAlert(alertId: Long): Flow<PriceAlertDto?>
}
