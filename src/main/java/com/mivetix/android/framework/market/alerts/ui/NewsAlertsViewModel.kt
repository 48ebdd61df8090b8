/*
 * Exposes a screen state that merges the user's news alerts with whether news alerts are enabled,
 * and offers actions to toggle that setting and delete an alert. Each action, once its flow ends,
 * triggers the matching refresh flow so only the affected half of the combined state is reloaded.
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
import com.mivetix.android.framework.market.alerts.domain.NewsAlertsUseCases
import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity
import com.mivetix.android.framework.market.alerts.ui.model.AlertsItem
import com.mivetix.android.framework.market.alerts.ui.model.NewsAlertItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest

class NewsAlertsViewModel(
    private val alertsUseCases: AlertsUseCases,
    private val newsAlertsUseCases: NewsAlertsUseCases,
) : ViewModel() {

    /**
     * Separate refresh triggers let a toggle reload only the enabled flag and a delete reload only
     * the list.
     */
    private val newsAlertsRefresh: RefreshableFlow = RefreshableFlow()
    private val areNewsAlertsEnabledRefresh: RefreshableFlow = RefreshableFlow()

    private val newsAlerts: Flow<List<NewsAlertItem>> = newsAlertsRefresh
        .transformLatest {
            emitAll(
                newsAlertsUseCases.getNewsAlerts()
                    .mapList { NewsAlertItem.fromEntity(it) }
            )
        }

    private val areNewsAlertsEnabled: Flow<Boolean> = areNewsAlertsEnabledRefresh
        .transformLatest { emitAll(alertsUseCases.areAlertsEnabled(AlertServiceEntity.NEWS_ALERT)) }

    /**
     * combine emits nothing until both sources have produced a value, then emits a new item
     * whenever either one changes.
     */
    val uiState: Flow<UiState<AlertsItem<NewsAlertItem>>> = combine(
        newsAlerts,
        areNewsAlertsEnabled
    ) { newsAlerts, areNewsAlertsEnabled ->
        AlertsItem(
            newsAlerts,
            areNewsAlertsEnabled,
            false
        )
    }.asUiState()

    fun setNewsAlertsAllowed(areAllowed: Boolean): LiveData<Resource<Unit>> = createLiveData {
        alertsUseCases.setAlertsAllowed(AlertServiceEntity.NEWS_ALERT, areAllowed)
            .onCompletion {
                areNewsAlertsEnabledRefresh.refresh()
            }
    }

    fun deleteNewsAlert(alert: NewsAlertItem): LiveData<Resource<Unit>> = createLiveData {
        newsAlertsUseCases.deleteNewsAlert(alert.toEntity())
            .onCompletion {
                newsAlertsRefresh.refresh()
            }
    }

    fun refreshNewsAlerts() {
        newsAlertsRefresh.refresh()
    }
}
