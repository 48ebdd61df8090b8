/*
 * Exposes the state and actions for a screen of price alerts. There are two refresh triggers. Each
 * one re-runs its own fetch, one for the alert list and one for the price-alert enabled flag.
 * Those two results are combined with the white-label notifications-info flag into one AlertsItem.
 * Each mutation returns a LiveData and, when its flow ends, fires the matching trigger so the
 * combined state reloads.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.domain.AlertsUseCases
import com.mivetix.android.framework.market.alerts.domain.PriceAlertsUseCases
import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity
import com.mivetix.android.framework.market.alerts.ui.model.AlertsItem
import com.mivetix.android.framework.market.alerts.ui.model.PriceAlertItem
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest

internal class PriceAlertsViewModel(
    private val alertsUseCases: AlertsUseCases,
    private val priceAlertsUseCases: PriceAlertsUseCases,
    whiteLabelUseCases: WhiteLabelUseCases
) : ViewModel() {

    /**
     * Separate triggers let a status change or a delete reload only the list, while an allow
     * toggle reloads only the enabled flag.
     */
    private val priceAlertsRefresh = RefreshableFlow()
    private val arePriceAlertsEnabledRefresh = RefreshableFlow()

    /**
     * transformLatest cancels an in-flight fetch when the trigger fires again, so only the newest
     * list reaches the UI.
     */
    private val priceAlerts: Flow<List<PriceAlertItem>> =
        priceAlertsRefresh.transformLatest {
            emitAll(priceAlertsUseCases.getPriceAlerts().mapList(PriceAlertItem.Companion::fromEntity))
        }

    private val arePriceAlertsEnabled: Flow<Boolean> =
        arePriceAlertsEnabledRefresh.transformLatest {
            emitAll(alertsUseCases.areAlertsEnabled(AlertServiceEntity.PRICE_ALERT))
        }

    /**
     * combine emits nothing until all three sources have emitted once. After that, a new value
     * from any one source rebuilds the AlertsItem with the latest values of the other two.
     */
    val uiState: Flow<UiState<AlertsItem<PriceAlertItem>>> =
        combine(
            priceAlerts,
            arePriceAlertsEnabled,
            whiteLabelUseCases.showNotificationsInfo()
        ) { priceAlerts, areAlertsEnabled, showNotificationsInfo ->
            AlertsItem(
                alerts = priceAlerts,
                areAlertsAllowed = areAlertsEnabled,
                showNotificationsInfo = showNotificationsInfo
            )
        }.asUiState()

    /**
     * onCompletion also runs on failure or cancellation, so the enabled flag is re-read even if
     * saving it failed.
     */
    fun setPriceAlertsAllowed(areAllowed: Boolean): LiveData<Resource<Unit>> =
        createLiveData {
            alertsUseCases.setAlertsAllowed(AlertServiceEntity.PRICE_ALERT, areAllowed)
                .onCompletion { arePriceAlertsEnabledRefresh.refresh() }
        }

    fun updatePriceAlertStatus(
        alert: PriceAlertItem,
        isEnabled: Boolean
    ): LiveData<Resource<Unit>> =
        createLiveData {
            // The item is converted back to an entity for the use case, and the list is refreshed
            // afterwards whatever the outcome.
            priceAlertsUseCases.updatePriceAlertStatus(
                alert.toEntity(),
                newStatus = isEnabled
            ).onCompletion { priceAlertsRefresh.refresh() }
        }

    fun deletePriceAlert(alert: PriceAlertItem): LiveData<Resource<Unit>> =
        createLiveData {
            priceAlertsUseCases.deletePriceAlert(alert.toEntity())
                .onCompletion { priceAlertsRefresh.refresh() }
        }

    /**
     * Reloads only the alert list; the enabled flag keeps its last value.
     */
    fun refreshPriceAlerts() {
        priceAlertsRefresh.refresh()
    }
}
