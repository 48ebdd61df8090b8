/*
 * Renders the chart settings screen from a ChartsSettingsViewModel. It collects the view model's
 * indicator, overlay, frequency, chart type and intraday display flows, and sends each user edit
 * back through the matching setter. Every card is built on BaseSettingsCard and shows its body
 * through UpdateableContent, which unwraps a UiState. The indicator and overlay cards share one
 * composable. It stores the parameter being edited and the indicator that owns it in saveable
 * state, and shows an input dialog only while that parameter is non-null. Confirming the dialog
 * sends the new value to the view model together with the owning indicator.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.chartsV2.settings.presentation.ChartsSettingsViewModel
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencyItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencySettingItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorSettingItem
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartSettingItem
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.NumberPicker
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point of the screen. The view model is resolved through Koin unless one is passed in, and
 * onBackClick is the only way this screen reports navigation. Because the three flows are
 * collected here, a new emission on any of them recomposes the whole screen.
 */
@Composable
public fun ChartSettings(
    modifier: Modifier = Modifier,
    model: ChartsSettingsViewModel = koinViewModel(),
    onBackClick: () -> Unit,
) {
    val indicators by model.indicators.collectAsState()
    val overlays by model.overlays.collectAsState()
    val frequencies by model.frequencies.collectAsState()
    Column(modifier = modifier) {
        ChartSettingsTopBar(onBackClick = onBackClick)
        // The cards sit in one vertically scrolling column below a fixed top bar, so the bar stays
        // put while the cards scroll.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = SQTheme.spacings.baseline)
        ) {
            // The general card gets the whole view model and collects the chart type and intraday
            // flows itself, rather than receiving state from this function.
            GeneralSettingsCard(model = model)
            IndicatorsOverlaysSettingsCard(
                title = stringResource(R.string.sq_indicators),
                state = indicators,
                onStateChange = { indicator, enabled -> model.setIndicatorState(indicator, enabled) },
                onParameterChange = { indicator, parameter, value ->
                    model.setIndicatorParameterValue(indicator, parameter, value)
                }
            )
            // Overlays reuse the indicator card. The switch goes to setOverlayState, but parameter
            // edits still go to setIndicatorParameterValue, the same setter the indicator card
            // uses.
            IndicatorsOverlaysSettingsCard(
                title = stringResource(R.string.sq_overlays),
                state = overlays,
                onStateChange = { overlay, enabled -> model.setOverlayState(overlay, enabled) },
                onParameterChange = { indicator, parameter, value ->
                    model.setIndicatorParameterValue(indicator, parameter, value)
                }
            )
            // setPeriodFrequency receives the period of the dropdown that changed together with
            // the chosen frequency.
            FrequenciesSettingsCard(state = frequencies, onFrequencyChange = model::setPeriodFrequency)
        }
    }
}

/**
 * The top bar takes the theme's background colour and has no elevation, so it blends into the
 * screen, and its only action is the back arrow.
 */
@Composable
private fun ChartSettingsTopBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
) {
    TopAppBar(
        title = { Text(stringResource(R.string.sq_settings)) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = rememberVectorPainter(image = Icons.Default.ArrowBack),
                    contentDescription = stringResource(R.string.sq_back)
                )
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppBarDefaults.noElevation()
    )
}

/**
 * Shows the chart type and intraday display selectors. In each itemToStringMapper, labelRes is
 * read through the lambda receiver, so it is the item's own label property and not the dropdown's
 * labelRes argument.
 */
@Composable
private fun GeneralSettingsCard(
    model: ChartsSettingsViewModel,
    modifier: Modifier = Modifier
) {
    BaseSettingsCard(
        title = stringResource(R.string.sq_general_settings),
        modifier = modifier,
    ) {
        val chartType by model.chartTypeSetting.collectAsState()
        val intradayDisplay by model.intradayDisplaySetting.collectAsState()
        // The first dropdown is padded at the top and sides only. The second is padded on every
        // side, which leaves one baseline of space between the two and below the last one.
        DropdownMenu(
            labelRes = R.string.sq_chart_type,
            state = chartType,
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(top = SQTheme.spacings.baseline),
            itemToStringMapper = { stringResource(labelRes) },
            onItemSelected = model::setChartType
        )
        DropdownMenu(
            labelRes = R.string.sq_intraday_display_option,
            state = intradayDisplay,
            modifier = Modifier.padding(SQTheme.spacings.baseline),
            itemToStringMapper = { stringResource(labelRes) },
            onItemSelected = model::setIntradayDisplay
        )
    }
}

/**
 * Full-width card with a horizontal inset and no elevation. The title comes first and the caller's
 * content is placed below it in the same column, so that content gets ColumnScope.
 */
@Composable
private fun BaseSettingsCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation()
    ) {
        Column {
            ContainerTitle(
                title,
                Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
            )
            content()
        }
    }
}

/**
 * Generic selector over a UiState of ChartSettingItem. Once UpdateableContent has a setting, its
 * values and selectedValue go to SQDropdownMenu. The receiver-style mapper is wrapped as a plain
 * lambda, because that is the form SQDropdownMenu takes.
 */
@Composable
private fun <T> DropdownMenu(
    @StringRes labelRes: Int,
    state: UiState<ChartSettingItem<T>>,
    modifier: Modifier = Modifier,
    itemToStringMapper: @Composable T.() -> String,
    onItemSelected: (T) -> Unit,
) {
    UpdateableContent(
        uiState = state,
        modifier = modifier,
        showLastTimeUpdated = false,
        fillMaxSize = false,
        scrollVertically = false,
    ) { setting ->
        SQDropdownMenu(
            labelRes = labelRes,
            items = setting.values,
            selectedValue = setting.selectedValue,
            itemToStringMapper = { it.itemToStringMapper() },
            onItemSelected = onItemSelected
        )
    }
}

/**
 * Lists each indicator with an on/off switch and its parameter rows. Tapping a parameter opens the
 * input dialog for that parameter, and a confirmed value goes to onParameterChange with the
 * indicator that owns the parameter.
 */
@Composable
private fun IndicatorsOverlaysSettingsCard(
    title: String,
    state: UiState<List<ChartIndicatorSettingItem>>,
    modifier: Modifier = Modifier,
    onStateChange: (ChartIndicatorItem, Boolean) -> Unit,
    onParameterChange: (indicator: ChartIndicatorItem, parameter: ChartIndicatorParameterItem, newValue: Float) -> Unit,
) {
    // The two saveable values are set together when a parameter is clicked and cleared together on
    // dismiss. So whenever a parameter is being edited, its owning indicator is non-null too.
    val parameterInEdition = rememberSaveable { mutableStateOf<ChartIndicatorParameterItem?>(null) }
    val parameterIndicator = rememberSaveable { mutableStateOf<ChartIndicatorItem?>(null) }
    BaseSettingsCard(
        title = title,
        modifier = modifier.padding(top = SQTheme.spacings.baseline),
    ) {
        UpdateableContent(
            uiState = state,
            showLastTimeUpdated = false,
            fillMaxSize = false,
            scrollVertically = false,
        ) { settings ->
            settings.forEach { setting ->
                Row(
                    modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(setting.indicator.labelRes),
                        modifier = Modifier.weight(1f),
                        style = SQTheme.typography.bodyRegular,
                    )
                    Switch(
                        checked = setting.isActive,
                        onCheckedChange = { enabled -> onStateChange(setting.indicator, enabled) },
                    )
                }
                // Each parameter row sits under its indicator's switch row. The click captures
                // setting.indicator, which is how the dialog later knows which indicator to
                // update.
                setting.parameters.forEach { parameter ->
                    IndicatorOverlayParameterRow(
                        item = parameter,
                        modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                        onParameterClick = { clicked ->
                            parameterInEdition.value = clicked
                            parameterIndicator.value = setting.indicator
                        },
                    )
                }
            }
        }
    }
    // The dialog is composed outside the card and outside UpdateableContent, and it returns early
    // when no parameter is being edited. checkNotNull relies on the paired assignment above, so
    // the indicator is always set when a confirm can happen.
    IndicatorOverlayParameterInputDialog(
        item = parameterInEdition.value,
        onDismiss = {
            parameterInEdition.value = null
            parameterIndicator.value = null
        },
        onConfirmNewValue = { parameter, value -> onParameterChange(checkNotNull(parameterIndicator.value), parameter, value) }
    )
}

/**
 * Clickable row showing a parameter's label and its formatted value. clickable is applied before
 * the caller's modifier, so caller padding stays inside the clickable area and tapping the padding
 * also counts.
 */
@Composable
internal fun IndicatorOverlayParameterRow(
    item: ChartIndicatorParameterItem,
    modifier: Modifier = Modifier,
    onParameterClick: (ChartIndicatorParameterItem) -> Unit,
) {
    Row(
        modifier = Modifier.clickable { onParameterClick(item) }.then(modifier),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(item.type.labelRes),
            modifier = Modifier.weight(1f),
            style = SQTheme.typography.bodyRegular,
        )
        Text(
            text = item.formattedValue,
            color = MaterialTheme.colors.secondary,
            style = SQTheme.typography.bodyRegular,
        )
    }
}

/**
 * Edits one parameter value in a dialog. newValue starts from item.value, and while it is null the
 * validate button is disabled and confirm does nothing. Pressing validate first reports the value,
 * then calls onDismiss, which clears the edit state and so closes the dialog.
 */
@Composable
private fun IndicatorOverlayParameterInputDialog(
    item: ChartIndicatorParameterItem?,
    modifier: Modifier = Modifier,
    onConfirmNewValue: (parameter: ChartIndicatorParameterItem, newValue: Float) -> Unit,
    onDismiss: () -> Unit,
) {
    if (item == null) return
    val newValue = rememberSaveable { mutableStateOf<Float?>(item.value) }
    SQDialog(
        modifier = modifier,
        isVisible = true,
        onDismissRequested = onDismiss,
        title = stringResource(item.type.labelRes),
        content = {
            val contentModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
            if (item.type.isDecimal) {
                // Decimal parameters use the picker overload that works directly on the nullable
                // Float, with no bounds passed here.
                NumberPicker(newValue.value, contentModifier, onValueChanged = { value -> newValue.value = value })
            } else {
                // Integer parameters are bounded by the type's minValue and maxValue. The stored
                // Float is truncated toward zero (14.9 shows as 14) and falls back to
                // DEFAULT_INT_VALUE when null. The picked Int is stored back as a Float.
                NumberPicker(
                    value = newValue.value?.toInt() ?: DEFAULT_INT_VALUE,
                    minValue = item.type.minValue,
                    maxValue = item.type.maxValue,
                    modifier = contentModifier,
                    onValueChanged = { value -> newValue.value = value.toFloat() },
                )
            }
        },
        primaryButton = {
            TextButton(
                onClick = {
                    newValue.value?.let { value -> onConfirmNewValue(item, value) }
                    onDismiss()
                },
                enabled = newValue.value != null,
            ) {
                Text(stringResource(R.string.sq_validate))
            }
        },
    )
}

/**
 * Shows one dropdown per period, labelled with that period's name and listing the frequencies
 * allowed for it. A selection reports the period together with the chosen frequency.
 */
@Composable
private fun FrequenciesSettingsCard(
    state: UiState<List<ChartFrequencySettingItem>>,
    modifier: Modifier = Modifier,
    onFrequencyChange: (PeriodItem, ChartFrequencyItem) -> Unit,
) {
    BaseSettingsCard(
        title = stringResource(R.string.sq_chart_frequencies),
        modifier = modifier.padding(top = SQTheme.spacings.baseline),
    ) {
        UpdateableContent(
            uiState = state,
            modifier = Modifier.padding(bottom = SQTheme.spacings.baseline),
            showLastTimeUpdated = false,
            fillMaxSize = false,
            scrollVertically = false,
            content = { settings ->
                settings.forEach { setting ->
                    SQDropdownMenu(
                        labelRes = setting.period.labelRes,
                        items = setting.frequencies,
                        selectedValue = setting.selectedFrequency,
                        itemToStringMapper = { stringResource(it.labelRes) },
                        onItemSelected = { frequency -> onFrequencyChange(setting.period, frequency) }
                    )
                }
            }
        )
    }
}

/**
 * Start value for the integer picker, used only when the edited value is null.
 */
private const val DEFAULT_INT_VALUE = 0
