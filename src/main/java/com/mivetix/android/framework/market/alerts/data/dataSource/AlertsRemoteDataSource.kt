/*
 * Reads and changes alert subscriptions through two remote services, one for bank alerts and one
 * for info alerts. Each method wraps a single service call in apiCall or apiCallResult and returns
 * the result as a Flow. Status checks turn the service response into a Boolean. Subscribe and
 * unsubscribe calls also send a push signature built through the Mivetix singleton's callbacks.
 */
package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.market.alerts.data.api.BankAlertsServices
import com.mivetix.android.framework.market.alerts.data.api.InfoAlertsServices
import com.mivetix.android.framework.market.alerts.data.model.AlertServiceDto
import com.mivetix.android.framework.market.alerts.data.model.AlertsStatusDto
import kotlinx.coroutines.flow.Flow

internal class AlertsRemoteDataSource(
    private val bankAlertsServices: BankAlertsServices,
    private val infoAlertsServices: InfoAlertsServices
) : AlertsDataSource, RemoteDataSource {

    /**
     * Action types passed to the signature callback; bank and info requests share them.
     */
    private companion object {
        private const val ACTION_TYPE_SUBSCRIBE = "subscribe"
        private const val ACTION_TYPE_UNSUBSCRIBE = "unsubscribe"
    }

    /**
     * The mapper's second argument is ignored; only the response's subscribe flag is emitted.
     */
    override fun areBankAlertsEnabled(alertService: AlertServiceDto): Flow<Boolean> {
        return apiCall(
            call = { bankAlertsServices.getAlertStatus(alertService) },
            mapper = { alertsStatus, _ -> alertsStatus.subscribe }
        )
    }

    /**
     * The info service returns every alert's status, so the mapper picks the first entry for this
     * service. If no entry matches, or its active flag is not true, the result is false.
     */
    override fun areInfoAlertsEnabled(alertService: AlertServiceDto): Flow<Boolean> {
        return apiCall(
            call = { infoAlertsServices.getAlertsStatus() },
            mapper = { alertsList, _ ->
                val alerts = alertsList.firstOrNull { it.service == alertService }
                alerts?.active == true
            }
        )
    }

    /**
     * Returns the full status list wrapped in Result rather than reducing it to one Boolean.
     */
    override fun getInfoAlertsStatus(): Flow<Result<List<AlertsStatusDto>>> {
        return apiCallResult(call = { infoAlertsServices.getAlertsStatus() })
    }

    /**
     * Bank signatures are built without a service, so subscribing to any bank alert signs the same
     * inputs.
     */
    override fun subscribeToBankAlerts(alertService: AlertServiceDto): Flow<Unit> {
        return apiCall(call = {
            bankAlertsServices.subscribeToAlert(
                alertService = alertService,
                signature = getPushSignature(ACTION_TYPE_SUBSCRIBE)
            )
        })
    }

    override fun unsubscribeFromBankAlerts(alertService: AlertServiceDto): Flow<Unit> {
        return apiCall(call = {
            bankAlertsServices.unsubscribeFromAlert(
                alertService = alertService,
                signature = getPushSignature(ACTION_TYPE_UNSUBSCRIBE)
            )
        })
    }

    /**
     * Info signatures include the service name, so each service gets its own signature input.
     */
    override fun subscribeToInfoAlerts(alertService: AlertServiceDto): Flow<Unit> {
        return apiCall(call = {
            infoAlertsServices.subscribeToAlert(
                serviceName = alertService,
                signature = getPushSignature(ACTION_TYPE_SUBSCRIBE, alertService)
            )
        })
    }

    override fun unsubscribeFromInfoAlerts(alertService: AlertServiceDto): Flow<Unit> {
        return apiCall(call = {
            infoAlertsServices.unsubscribeFromAlert(
                serviceName = alertService,
                signature = getPushSignature(ACTION_TYPE_UNSUBSCRIBE, alertService)
            )
        })
    }

    /**
     * If the callbacks are absent or return null, orEmpty gives an empty signature. A null
     * alertService sends an empty name.
     */
    private fun getPushSignature(
        actionType: String,
        alertService: AlertServiceDto? = null
    ): String {
        return Mivetix.getInstance().callbacks?.getPushSignature(
            actionType,
            alertService?.name ?: ""
        ).orEmpty()
    }
}
