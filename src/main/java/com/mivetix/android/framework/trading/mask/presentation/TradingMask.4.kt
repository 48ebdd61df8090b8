package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.common.ui.AnimatedCollapseIcon
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.market.detail.ui.Chart

// A toggle button that shows or hides the stock chart beneath it.
@Composable
fun TradingMaskChart(
    stockKey: String,
    modifier: Modifier = Modifier,
    onChartClick: (String, PeriodItem) -> Unit
) {
    // Saved with rememberSaveable so the open or closed state survives rotation and activity
    // recreation. It starts closed, so no chart is built until the user asks for one.
    var showChart by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextButton(
            onClick = { showChart = !showChart },
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = SQTheme.spacings.baseline)
        ) {
            Text(stringResource(id = if (showChart) R.string.sq_hide_chart else R.string.sq_show_chart))
            AnimatedCollapseIcon(
                expanded = showChart
            )
        }
        // While hidden, the chart is removed from composition once the exit animation ends, so it
        // is only built and loaded while expanded. Each expand builds it afresh.
        AnimatedVisibility(visible = showChart) {
            Chart(
                stockKey = stockKey,
                modifier = Modifier.padding(bottom = SQTheme.spacings.baseline),
                onChartClick = onChartClick
            )
        }
    }
}
