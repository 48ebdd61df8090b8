package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.market.alerts.data.model.AlertServiceDto
import com.mivetix.android.framework.market.alerts.data.model.AlertsStatusDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

internal class AlertsFakeDataSource : AlertsDataSource, FakeDataSource {

    /**
     * One flag per alert kind, shared by every AlertServiceDto; a StateFlow replays its current
     * value to each new collector.
     */
    private val areBankAlertsEnabled = MutableStateFlow(false)
    private val areInfoAlertsEnabled = MutableStateFlow(false)

    override fun areBankAlertsEnabled(alertService: AlertServiceDto): Flow<Boolean> {
        return areBankAlertsEnabled
    }

    override fun areInfoAlertsEnabled(alertService: AlertServiceDto): Flow<Boolean> {
        return areInfoAlertsEnabled
    }

    override fun getInfoAlertsStatus(): Flow<Result<List<AlertsStatusDto>>> {
        // Reports every service enabled, independent of the info flag that the subscribe calls
        // change.
        val result = AlertServiceDto.entries.map {
            AlertsStatusDto(
                active = true,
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
}
