package com.mivetix.android.framework.market.alerts.domain

import com.mivetix.android.framework.market.alerts.domain.model.CreatePriceAlertParametersEntity
import com.mivetix.android.framework.market.alerts.domain.model.PriceAlertEntity
import kotlinx.coroutines.flow.Flow

interface PriceAlertsRepositoryInterface {

    fun getPriceAlerts(): Flow<List<PriceAlertEntity>>

    /** One alert; null when the user has no alert with this id. */
    fun getPriceAlert(alertId: Long): Flow<PriceAlertEntity?>

    /** Creates the alert, or updates it when the parameters carry an id. */
    fun savePriceAlert(parameters: CreatePriceAlertParametersEntity): Flow<Unit>

    fun updatePriceAlertStatus(alert: PriceAlertEntity, status: PriceAlertEntity.Status): Flow<Unit>

    fun deletePriceAlert(alert: PriceAlertEntity): Flow<Unit>
}
