/*
 * Implements the price alert data source over PriceAlertsServices, wrapping each suspend call in
 * apiCall to get a Flow. It keeps no state and only picks out the ids and values each endpoint
 * takes.
 */
package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.market.alerts.data.api.PriceAlertsServices
import com.mivetix.android.framework.market.alerts.data.model.CreatePriceAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.PriceAlertDto
import com.mivetix.android.framework.market.alerts.data.model.UpdatePriceAlertParametersDto
import kotlinx.coroutines.flow.Flow

internal class PriceAlertsRemoteDataSource(
    private val priceAlertsServices: PriceAlertsServices
) : PriceAlertsDataSource, RemoteDataSource {

    override fun getPriceAlerts(): Flow<List<PriceAlertDto>> =
        apiCall(call = { priceAlertsServices.getPriceAlerts() })

    override fun createPriceAlert(parameters: CreatePriceAlertParametersDto): Flow<Unit> =
        apiCall(call = { priceAlertsServices.createPriceAlert(parameters) })

    override fun updatePriceAlert(parameters: UpdatePriceAlertParametersDto): Flow<Unit> =
        apiCall(call = { priceAlertsServices.updatePriceAlert(parameters.id, parameters) })

    override fun updatePriceAlertStatus(alert: PriceAlertDto, status: PriceAlertDto.Status): Flow<Unit> =
        apiCall(call = { priceAlertsServices.updatePriceAlertStatus(alert.alertId, status) })

    /**
     * Only the alert's id is sent.
     */
    override fun deletePriceAlert(alert: PriceAlertDto): Flow<Unit> =
        apiCall(call = { priceAlertsServices.deletePriceAlert(alert.alertId) })
}
