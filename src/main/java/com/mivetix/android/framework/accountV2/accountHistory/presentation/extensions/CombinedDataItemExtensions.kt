package com.mivetix.android.framework.accountV2.accountHistory.presentation.extensions

import com.github.mikephil.charting.data.Entry
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.accountHistory.domain.model.AccountHistoryPointEntity
import com.mivetix.android.framework.chartsV2.chart.presentation.model.ChartDataItem
import com.mivetix.android.framework.chartsV2.chart.presentation.model.CombinedDataItem

/**
 * Stacks the portfolio: the securities line runs at the total, the cash line below it, so the
 * area under each shows its share. The x axis holds the timestamps in seconds, as the charts'
 * entries do.
 */
fun CombinedDataItem.Companion.fromAccountHistory(points: List<AccountHistoryPointEntity>): CombinedDataItem {
    if (points.isEmpty()) return fromChartDataItem(ChartDataItem.EmptyDataItem)
    val boundaries = points.first().timestampMillis / 1000..points.last().timestampMillis / 1000
    val securities = ChartDataItem.LineDataItem(
        entries = points.map { Entry((it.timestampMillis / 1000).toFloat(), it.total) },
        labelRes = R.string.sq_securities,
        lineColorRes = R.color.sq_components_portfolio_chart_securities,
        fillColorRes = R.color.sq_components_portfolio_chart_securities,
        xAxisBoundaries = boundaries,
    )
    val cash = ChartDataItem.LineDataItem(
        entries = points.map { Entry((it.timestampMillis / 1000).toFloat(), it.cash) },
        labelRes = R.string.sq_cash,
        lineColorRes = R.color.sq_components_portfolio_chart_cash,
        fillColorRes = R.color.sq_components_portfolio_chart_cash,
        xAxisBoundaries = boundaries,
    )
    return CombinedDataItem(
        barDataItems = emptyList(),
        candleStickDataItems = emptyList(),
        lineDataItems = listOf(securities, cash),
    )
}
