package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.market.alerts.data.model.AlertServiceDto
import com.mivetix.android.framework.market.alerts.data.model.AlertsStatusDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

internal class AlertsFakeDataSource : AlertsDataSource, FakeDataSource {

    override fun areBankAlertsEnabled(alertService: AlertServiceDto): Flow<Boolean> {
        return areBankAlertsEnabled
    }

    override fun areInfoAlertsEnabled(alertService: AlertServiceDto): Flow<Boolean> {
        return areInfoAlertsEnabled
    }

    override fun getInfoAlertsStatus(): Flow<Result<List<AlertsStatusDto>>> {
        // Every service reports the info flag that the subscribe calls change.
        val result = AlertServiceDto.entries.map {
            AlertsStatusDto(
                active = areInfoAlertsEnabled.value,
                service = it,
            )
        }
        return flowOf(Result.success(result))
    }

    override fun subscribeToBankAlerts(alertService: AlertServiceDto): Flow<Unit> {
        // The flag flips as soon as this method is called, before the returned flow is collected.
        areBankAlertsEnabled.value = true
        return flowOf(Unit)
    }

    override fun unsubscribeFromBankAlerts(alertService: AlertServiceDto): Flow<Unit> {
        areBankAlertsEnabled.value = false
        return flowOf(Unit)
    }

    override fun subscribeToInfoAlerts(alertService: AlertServiceDto): Flow<Unit> {
        areInfoAlertsEnabled.value = true
        return flowOf(Unit)
    }

    override fun unsubscribeFromInfoAlerts(alertService: AlertServiceDto): Flow<Unit> {
        areInfoAlertsEnabled.value = false
        return flowOf(Unit)
    }

    private companion object {
        /**
         * One flag per alert kind, shared by every AlertServiceDto and, like the backend's state,
         * by every instance (each screen's repository gets its own data source); a StateFlow
         * replays its current value to each new collector.
         */
        val areBankAlertsEnabled = MutableStateFlow(false)
        val areInfoAlertsEnabled = MutableStateFlow(false)
    }
}
