/*
 * Turns price alert DTOs from the data source into entities and keeps the list last received in
 * the local data source. getPriceAlerts stores every list before converting it, so getPriceAlert
 * can usually answer from that copy; when the copy lacks the id, it loads the list again and
 * stores that too. Saving picks create or update by whether the parameters carry an id, while
 * status changes and deletions only convert their arguments.
 */
package com.mivetix.android.framework.market.alerts.data

import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsLocalDataSource
import com.mivetix.android.framework.market.alerts.data.model.CreatePriceAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.PriceAlertDto
import com.mivetix.android.framework.market.alerts.data.model.UpdatePriceAlertParametersDto
import com.mivetix.android.framework.market.alerts.domain.PriceAlertsRepositoryInterface
import com.mivetix.android.framework.market.alerts.domain.model.CreatePriceAlertParametersEntity
import com.mivetix.android.framework.market.alerts.domain.model.PriceAlertEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Price alerts from the data source; the list last loaded is kept locally for editing.
 */
internal class PriceAlertsRepository(
    private val priceAlertsDataSource: PriceAlertsDataSource,
    private val priceAlertsLocalDataSource: PriceAlertsLocalDataSource
) : PriceAlertsRepositoryInterface {

    /**
     * onEach stores the raw DTO list before conversion, so the local copy changes only while this
     * flow is collected.
     */
    override fun getPriceAlerts(): Flow<List<PriceAlertEntity>> =
        priceAlertsDataSource.getPriceAlerts()
            .onEach { priceAlertsLocalDataSource.setPriceAlerts(it) }
            .map { alerts -> alerts.map { it.toEntity() } }

    /** Loads the list when the alert is not among those last loaded. */
    override fun getPriceAlert(alertId: Long): Flow<PriceAlertEntity?> = flow {
        // first() reads the local copy once. For example, with alerts 1 and 2 cached, asking for 3
        // gives null there, so the list is loaded, cached and searched for id 3.
        val alert = priceAlertsLocalDataSource.getPriceAlert(alertId).first()
            ?: priceAlertsDataSource.getPriceAlerts()
                .onEach { priceAlertsLocalDataSource.setPriceAlerts(it) }
                .first()
                .firstOrNull { it.alertId == alertId }
        // Emits exactly one value: null when neither the local copy nor the fresh list has the id.
        emit(alert?.toEntity())
    }

    /**
     * A null id means a new alert. Any id, even one not in the list, goes to update.
     */
    override fun savePriceAlert(parameters: CreatePriceAlertParametersEntity): Flow<Unit> =
        if (parameters.id == null) {
            priceAlertsDataSource.createPriceAlert(CreatePriceAlertParametersDto.fromEntity(parameters))
        } else {
            priceAlertsDataSource.updatePriceAlert(UpdatePriceAlertParametersDto.fromCreateParameters(parameters))
        }

    override fun updatePriceAlertStatus(alert: PriceAlertEntity, status: PriceAlertEntity.Status): Flow<Unit> =
        priceAlertsDataSource.updatePriceAlertStatus(PriceAlertDto.fromEntity(alert), PriceAlertDto.Status.fromEntity(status))

    override fun deletePriceAlert(alert: PriceAlertEntity): Flow<Unit> =
        priceAlertsDataSource.deletePriceAlert(PriceAlertDto.fromEntity(alert))
}
