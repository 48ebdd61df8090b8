/*
 * Declares per-service status queries and subscribe or unsubscribe calls for two separate alert
 * kinds, bank and info, each answered as a Flow.
 */
package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.market.alerts.data.model.AlertServiceDto
import com.mivetix.android.framework.market.alerts.data.model.AlertsStatusDto
import kotlinx.coroutines.flow.Flow

internal interface AlertsDataSource {
    fun areBankAlertsEnabled(alertService: AlertServiceDto): Flow<Boolean>
    fun areInfoAlertsEnabled(alertService: AlertServiceDto): Flow<Boolean>
    /**
     * Unlike the other calls, takes no service and wraps its list in a Result, so a failure can
     * arrive as a value.
     */
    fun getInfoAlertsStatus(): Flow<Result<List<AlertsStatusDto>>>
    fun subscribeToBankAlerts(alertService: AlertServiceDto): Flow<Unit>
    fun unsubscribeFromBankAlerts(alertService: AlertServiceDto): Flow<Unit>
    fun subscribeToInfoAlerts(alertService: AlertServiceDto): Flow<Unit>
    fun unsubscribeFromInfoAlerts(alertService: AlertServiceDto): Flow<Unit>
}
