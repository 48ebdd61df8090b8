/*
 * Lays out chart indicator settings inside an existing column. Each setting gets a labelled
 * switch, followed by its parameter rows in an animated block. Switch toggles go to onStateChange
 * with the indicator and its new value. A tap on a parameter row writes that parameter and its
 * indicator into the two MutableState holders passed in from outside. The class keeps no state of
 * its own, so the selection lives wherever those holders were created and is read there.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorSettingItem
import com.mivetix.android.framework.common.ui.LabeledSwitch
import com.mivetix.android.framework.common.ui.SQTheme

// Switch per indicator, followed by its editable parameters when it has any.
internal class IndicatorsOverlaysListContent(
    private val onStateChange: (ChartIndicatorItem, Boolean) -> Unit,
    private val parameterInEdition: MutableState<ChartIndicatorParameterItem?>,
    private val parameterIndicator: MutableState<ChartIndicatorItem?>,
) {
    /**
     * As a ColumnScope extension operator, this can only be called within a column, and it emits
     * rows straight into that column in the order of items.
     */
    @Composable
    operator fun ColumnScope.invoke(items: List<ChartIndicatorSettingItem>) {
        items.forEach { item ->
            LabeledSwitch(
                label = stringResource(id = item.indicator.labelRes),
                checked = item.isActive,
                onCheckedChange = { isActive -> onStateChange(item.indicator, isActive) },
            )
            // Parameter rows show whether or not the switch is checked. An empty list hides the
            // block, and the change is animated if it happens while the block is on screen.
            AnimatedVisibility(visible = item.parameters.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    item.parameters.forEach { parameter ->
                        IndicatorOverlayParameterRow(
                            parameter,
                            Modifier
                                .fillMaxWidth()
                                .padding(start = SQTheme.spacings.baseline)
                                .padding(end = SQTheme.spacings.large)
                                .padding(vertical = SQTheme.spacings.small),
                        ) { parameterItem ->
                            parameterInEdition.value = parameterItem
                            // The row callback passes only the parameter, so the owning indicator
                            // is taken here from the enclosing item.
                            parameterIndicator.value = item.indicator
                        }
                    }
                }
            }
        }
    }
}
