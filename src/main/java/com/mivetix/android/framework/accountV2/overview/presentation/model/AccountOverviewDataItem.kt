/*
 * Wraps either an AccountOverviewItem or a CombinedDataItem in one sealed type, so a when
 * expression must handle both.
 */
package com.mivetix.android.framework.accountV2.overview.presentation.model

import com.mivetix.android.framework.chartsV2.chart.presentation.model.CombinedDataItem

sealed interface AccountOverviewDataItem {
    data class Overview(val overview: AccountOverviewItem) : AccountOverviewDataItem
    data class History(val history: CombinedDataItem) : AccountOverviewDataItem
}
