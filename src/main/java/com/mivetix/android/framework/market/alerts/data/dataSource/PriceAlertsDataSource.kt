/*
 * Contract that the price alert repository calls, implemented by PriceAlertsRemoteDataSource and
 * PriceAlertsFakeDataSource so that the repository works alike against either.
 */
package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.market.alerts.data.model.CreatePriceAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.PriceAlertDto
import com.mivetix.android.framework.market.alerts.data.model.UpdatePriceAlertParametersDto
import kotlinx.coroutines.flow.Flow

/**
 * Price alert operations; Unit is emitted where only completion is reported.
 */
internal interface PriceAlertsDataSource {

    /**
     * The repository stores each emitted list as its local copy.
     */
    fun getPriceAlerts(): Flow<List<PriceAlertDto>>

    fun createPriceAlert(parameters: CreatePriceAlertParametersDto): Flow<Unit>

    fun updatePriceAlert(parameters: UpdatePriceAlertParametersDto): Flow<Unit>

    /**
     * Both implementations identify the alert by its alertId.
     */
    fun updatePriceAlertStatus(alert: PriceAlertDto, status: PriceAlertDto.Status): Flow<Unit>

    fun deletePriceAlert(alert: PriceAlertDto): Flow<Unit>
}
