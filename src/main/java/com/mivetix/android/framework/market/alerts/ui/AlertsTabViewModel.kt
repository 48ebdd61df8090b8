/*
 * Exposes the alert pills to the UI by turning each pill entity from the use cases' flow into an
 * AlertsPillItem.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.market.alerts.domain.AlertsTabsUseCases
import com.mivetix.android.framework.market.alerts.ui.model.AlertsPillItem
import kotlinx.coroutines.flow.Flow

internal class AlertsTabViewModel(
    private val alertsTabsUseCases: AlertsTabsUseCases
) : ViewModel() {
    /**
     * Custom getter, so every read calls getPills() again and builds a new flow.
     */
    val pills: Flow<List<AlertsPillItem>> get() = alertsTabsUseCases.getPills().mapList { AlertsPillItem.fromEntity(it) }
}
