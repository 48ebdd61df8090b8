/*
 * Result of choosing a quote for a new alert: either an alertable quote or a refusal with an
 * optional cause.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

sealed interface CreateAlertItem {
    data class Alertable(val quote: QuoteItem) : CreateAlertItem
    data class NotAllowed(val exception: Exception?) : CreateAlertItem
}
