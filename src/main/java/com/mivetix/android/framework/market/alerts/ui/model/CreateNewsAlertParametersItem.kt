/*
 * Collects the user's news alert choices and turns them into the domain request.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.market.alerts.domain.model.CreateNewsAlertParametersEntity

data class CreateNewsAlertParametersItem(
    val alertType: NewsAlertsFilterAlertTypeItem,
    val filterValues: Map<NewsAlertsFilterItem, NewsAlertsFilterOptionItem>,
    val stockKey: StockKeyItem?,
    val title: String
) {
    /**
     * Macroeconomy and sector alerts are always valid; company alerts need a stock key.
     */
    val areValid: Boolean
        get() = when (alertType.alertType) {
            NewsAlertsTypeItem.MACROECONOMY, NewsAlertsTypeItem.SECTOR -> true
            NewsAlertsTypeItem.COMPANY -> stockKey != null
        }

    /**
     * Each filter becomes its urlParam mapped to the chosen option's id; if two filters share a
     * urlParam, toMap keeps the later pair. A null stock key sends a null isin.
     */
    fun toEntity(): CreateNewsAlertParametersEntity {
        return CreateNewsAlertParametersEntity(
            isin = stockKey?.isin,
            parameters = filterValues
                .map { (key, value) ->
                    key.urlParam to value.id
                }.toMap(),
            title = title,
            type = alertType.alertType.toEntity()
        )
    }
}
