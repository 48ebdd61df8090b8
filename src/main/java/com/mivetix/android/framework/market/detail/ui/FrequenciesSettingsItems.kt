/*
 * Renders one dropdown per chart period so the user can pick a frequency for each period. The
 * class holds only the change callback. Its ColumnScope invoke operator walks the settings list
 * and gives each dropdown a FrequencyItemSelected bound to that row. A pick therefore reports both
 * the row's period and the chosen frequency.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencyItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencySettingItem
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQTheme

internal class FrequenciesSettingsItems(
    private val onFrequencyChange: (PeriodItem, ChartFrequencyItem) -> Unit,
) {

    /**
     * The operator name breaks the usual composable naming rule, so that lint check is suppressed;
     * as a ColumnScope extension it can only be called inside a Column's content.
     */
    @Suppress("ComposableNaming")
    @Composable
    operator fun ColumnScope.invoke(
        frequenciesSettings: List<ChartFrequencySettingItem>,
    ) {
        // An empty list draws nothing; rows appear in list order, each padded by one baseline
        // spacing horizontally and on top.
        frequenciesSettings.forEach { item ->
            SQDropdownMenu(
                labelRes = item.period.labelRes,
                items = item.frequencies,
                selectedValue = item.selectedFrequency,
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
                itemToStringMapper = FrequencyItemLabel,
                onItemSelected = FrequencyItemSelected(onFrequencyChange, item)
            )
        }
    }
}
