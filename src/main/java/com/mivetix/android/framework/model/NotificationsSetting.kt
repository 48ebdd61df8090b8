package com.mivetix.android.framework.model

import com.mivetix.android.framework.market.alerts.domain.AlertsUseCases
import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * A push alert setting of the bank (orders) or of the market information (news, prices).
 */
sealed class NotificationsSetting(val alertType: AlertType) : KoinComponent {

    enum class AlertType {
        ORDER_ALERT,
        NEWS_ALERT,
        PRICE_ALERT,
    }

    class BankOption(alertType: AlertType) : NotificationsSetting(alertType)

    class InfoOption(alertType: AlertType) : NotificationsSetting(alertType)

    /**
     * Allows the alerts of this type in the background; [onResult] receives the outcome.
     */
    fun subscribe(onResult: (Result<Unit>) -> Unit): Job = scope.launch {
        val result = runCatching {
            get<AlertsUseCases>().setAlertsAllowed(AlertServiceEntity.valueOf(alertType.name), true).collect()
        }
        onResult(result)
    }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
