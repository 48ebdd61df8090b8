/*
 * Builds the Compose screen for a crypto order mask and the field groups it is made of.
 * CryptoTradingMask gets a TradingMaskViewModel from Koin keyed by stockKey and collects its
 * fullquote and tradingMask flows. It shows the quote header, bid/ask blocks and chart once the
 * fullquote loads, and hands the loaded mask to TradingResponseContent. The other composables are
 * stateless building blocks: a segmented transaction-type picker, an available-amount field, an
 * order-type dropdown, limit and stop-limit field groups, a shared numeric field that cleans raw
 * input before passing it up, and a prepare-order button. Values and callbacks are hoisted to the
 * caller; the only local state is the info dialog's visibility.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.common.extensions.arrangeSymbols
import com.mivetix.android.framework.common.extensions.removeLeadingZeros
import com.mivetix.android.framework.common.extensions.toPositive
import com.mivetix.android.framework.common.ui.LastUpdateTime
import com.mivetix.android.framework.common.ui.MessageDialog
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQOutlinedButton
import com.mivetix.android.framework.common.ui.SQSlider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SuffixTransformation
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import com.mivetix.android.framework.trading.mask.presentation.BidAskBlocks
import com.mivetix.android.framework.trading.mask.presentation.QuoteHeader
import com.mivetix.android.framework.trading.mask.presentation.TradingMaskChart
import com.mivetix.android.framework.trading.mask.presentation.TradingMaskTopBar
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.OrderTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskValidationErrorItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskValidationErrorItem.ErrorField
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Step count for the quantity slider in both the limit and stop-limit groups, whose value range is
 * 0f..100f.
 */
private const val SLIDER_STEPS_COUNT = 3

/**
 * The default view model is resolved through Koin with stockKey as its parameter, so each stock
 * key gets a view model built for that key. Navigation and cancel actions are passed up through
 * the callbacks rather than handled here.
 */
@Composable
internal fun CryptoTradingMask(
    stockKey: String,
    modifier: Modifier = Modifier,
    tradingMaskViewModel: TradingMaskViewModel = koinViewModel { parametersOf(stockKey) },
    onActionButtonClick: () -> Unit,
    onBackClick: () -> Unit,
    onChartClick: (String, PeriodItem) -> Unit,
    onCancelTrade: () -> Unit
) {
    // Both flows start from UiState.Loading, so the first frame shows the loading state before
    // either flow emits.
    val fullquoteState by tradingMaskViewModel.fullquote.collectAsState(UiState.Loading)
    val tradingMaskState by tradingMaskViewModel.tradingMask.collectAsState(UiState.Loading)

    TrackerEffect(TrackerScreenItem.Trade.Cryptocurrencies.Mask)

    // The outer content renders only for a loaded fullquote. On refresh it passes true only when
    // the mask part is currently an error, and reads that from the latest collected state at the
    // moment refresh fires.
    UpdateableContent(
        uiState = fullquoteState,
        modifier = modifier,
        onRefresh = { tradingMaskViewModel.refresh(tradingMaskState is UiState.Error) },
        showLastTimeUpdated = false
    ) { fullquote ->
        TradingMaskTopBar(
            title = fullquote.symbol,
            onBackClick = onBackClick
        )

        // The column scrolls as a whole, and its bottom padding equals the bottom bar elevation
        // height so the last fields are not hidden behind the bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Receives the whole UiState rather than the unwrapped fullquote, because the outer
            // content was told not to show the last update time itself.
            LastUpdateTime(fullquoteState)

            QuoteHeader(
                fullquote = fullquote,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = SQTheme.spacings.baseline
                    )
            )

            BidAskBlocks(
                fullquote = fullquote,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline)
            )

            TradingMaskChart(
                stockKey = stockKey,
                modifier = Modifier.fillMaxWidth(),
                onChartClick = onChartClick
            )

            // The nested content does not fill max size, so it takes only the height it needs
            // inside the scrolling column. It has no refresh handler of its own; the outer
            // onRefresh covers both states.
            UpdateableContent(uiState = tradingMaskState, showLastTimeUpdated = false, fillMaxSize = false) {
                TradingResponseContent(
                    tradingResponse = it,
                    onCancelTrade = onCancelTrade,
                    tradingMaskViewModel = tradingMaskViewModel,
                    onActionButtonClick = onActionButtonClick
                )
            }
        }
    }
}

/**
 * Draws a row of outlined buttons as one segmented control. The buttons follow the map's iteration
 * order, and each Boolean value sets whether that button is enabled. An empty map draws an empty
 * row.
 */
@Composable
internal fun TransactionTypePicker(
    transactionTypes: Map<TransactionTypeItem, Boolean>,
    selectedTransactionType: TransactionTypeItem,
    modifier: Modifier = Modifier,
    onTransactionTypeSelected: (TransactionTypeItem) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val smallShape = MaterialTheme.shapes.small

        transactionTypes.forEach { (type, isEnabled) ->
            val isSelected = type == selectedTransactionType

            val text = stringResource(type.labelRes)
            // Shift each button left by the stroke width so neighbouring borders overlap
            val offset = -SQTheme.dimensions.outlinedButtonStrokeWidth * (transactionTypes.toList().indexOfFirst {
                it.first == type
            } + 1)
            // The first button gets rounded left corners and the last gets rounded right corners,
            // both using the small shape's topStart radius. Middle buttons are square so the row
            // reads as one outline.
            val shape = when {
                type == transactionTypes.toList().first().first -> {
                    RoundedCornerShape(smallShape.topStart, ZeroCornerSize, ZeroCornerSize, smallShape.topStart)
                }
                type == transactionTypes.toList().last().first -> {
                    RoundedCornerShape(ZeroCornerSize, smallShape.topStart, smallShape.topStart, ZeroCornerSize)
                }
                else -> RectangleShape
            }

            SQOutlinedButton(
                text = text,
                onClick = { onTransactionTypeSelected(type) },
                modifier = Modifier
                    .weight(1f)
                    .offset(x = offset)
                    .zIndex(if (isSelected) 1f else 0f),
                enabled = isEnabled,
                shape = shape,
                color = if (isSelected) type.color else SQTheme.colors.core02
            )
        }
    }
}

/**
 * Shows a read-only field with the amount the mask reports for the given side. For any type other
 * than BUY or SELL it returns early and emits nothing.
 */
@Composable
internal fun AvailableAmount(
    transactionType: TransactionTypeItem,
    tradingMask: TradingMaskItem,
    modifier: Modifier = Modifier
) {
    val labelRes = when (transactionType) {
        TransactionTypeItem.BUY -> R.string.sq_trade_buying_power
        TransactionTypeItem.SELL -> R.string.sq_trade_available
        else -> return
    }

    OutlinedTextField(
        value = tradingMask.getAvailable(transactionType),
        onValueChange = {},
        modifier = modifier,
        readOnly = true,
        label = {
            Text(stringResource(labelRes))
        }
    )
}

/**
 * Dropdown for choosing the order type. An empty list emits nothing, so no menu appears without
 * options.
 */
@Composable
internal fun OrderTypePicker(
    orderTypes: List<OrderTypeItem>,
    selectedOrderType: OrderTypeItem,
    modifier: Modifier = Modifier,
    onOrderTypeSelected: (OrderTypeItem) -> Unit
) {
    if (orderTypes.isEmpty()) return

    SQDropdownMenu(
        labelRes = R.string.sq_order_type,
        items = orderTypes,
        selectedValue = selectedOrderType,
        modifier = modifier,
        itemToStringMapper = { stringResource(it.labelRes) },
        onItemSelected = onOrderTypeSelected
    )
}

/**
 * Emits its fields straight into the caller's layout with no container of its own, so the caller's
 * Column decides the spacing. Errors are looked up per field in the map, and only quantity and
 * total show the loading spinner; limit stays editable without one.
 */
@Composable
internal fun LimitTradingMask(
    errors: Map<ErrorField, TradingMaskValidationErrorItem>,
    areFieldsLoading: Boolean,
    limit: String?,
    limitSuffix: String?,
    quantity: String?,
    quantityPercent: Float,
    quantitySuffix: String?,
    total: String?,
    totalSuffix: String?,
    onLimitChange: (String) -> Unit,
    onQuantityChange: (String) -> Unit,
    onQuantitySliderChange: (Float) -> Unit,
    onTotalChange: (String) -> Unit
) {
    TradingMaskField(
        value = limit,
        suffix = limitSuffix,
        label = stringResource(R.string.sq_limit),
        error = errors[ErrorField.LIMIT],
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        onValueChange = onLimitChange
    )

    TradingMaskField(
        value = quantity,
        suffix = quantitySuffix,
        label = stringResource(R.string.sq_quantity),
        error = errors[ErrorField.QUANTITY],
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        isLoading = areFieldsLoading,
        onValueChange = onQuantityChange
    )

    SQSlider(
        value = quantityPercent,
        onValueChange = onQuantitySliderChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        valueRange = 0f..100f,
        steps = SLIDER_STEPS_COUNT
    )

    TradingMaskField(
        value = total,
        suffix = totalSuffix,
        label = stringResource(R.string.sq_total),
        error = errors[ErrorField.TOTAL],
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        isLoading = areFieldsLoading,
        onValueChange = onTotalChange
    )
}

/**
 * Same layout as the limit group with a trigger field placed first. Trigger and limit each carry
 * their own info icon for the current side, and only quantity and total show the loading spinner.
 */
@Composable
internal fun StopLimitTradingMask(
    transactionType: TransactionTypeItem,
    errors: Map<ErrorField, TradingMaskValidationErrorItem>,
    areFieldsLoading: Boolean,
    trigger: String?,
    triggerSuffix: String?,
    limit: String?,
    limitSuffix: String?,
    quantity: String?,
    quantityPercent: Float,
    quantitySuffix: String?,
    total: String?,
    totalSuffix: String?,
    onTriggerChange: (String) -> Unit,
    onLimitChange: (String) -> Unit,
    onQuantityChange: (String) -> Unit,
    onQuantitySliderChange: (Float) -> Unit,
    onTotalChange: (String) -> Unit
) {
    TradingMaskField(
        value = trigger,
        suffix = triggerSuffix,
        label = stringResource(R.string.sq_trigger),
        error = errors[ErrorField.TRIGGER],
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        trailingIcon = { StopLimitTradingMaskInfoTrailingIcon(transactionType) },
        onValueChange = onTriggerChange
    )

    TradingMaskField(
        value = limit,
        suffix = limitSuffix,
        label = stringResource(R.string.sq_limit),
        error = errors[ErrorField.LIMIT],
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        trailingIcon = { StopLimitTradingMaskInfoTrailingIcon(transactionType) },
        onValueChange = onLimitChange
    )

    TradingMaskField(
        value = quantity,
        suffix = quantitySuffix,
        label = stringResource(R.string.sq_quantity),
        error = errors[ErrorField.QUANTITY],
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        isLoading = areFieldsLoading,
        onValueChange = onQuantityChange
    )

    SQSlider(
        value = quantityPercent,
        onValueChange = onQuantitySliderChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        valueRange = 0f..100f,
        steps = SLIDER_STEPS_COUNT
    )

    TradingMaskField(
        value = total,
        suffix = totalSuffix,
        label = stringResource(R.string.sq_total),
        error = errors[ErrorField.TOTAL],
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        isLoading = areFieldsLoading,
        onValueChange = onTotalChange
    )
}

/**
 * The when has no else branch, so BUY, SELL and CONTINUE are all the cases; for CONTINUE no icon
 * or dialog is emitted.
 */
@Composable
private fun StopLimitTradingMaskInfoTrailingIcon(transactionType: TransactionTypeItem) {
    val messageRes = when (transactionType) {
        TransactionTypeItem.BUY -> R.string.sq_order_help_buy
        TransactionTypeItem.SELL -> R.string.sq_order_help_sell
        TransactionTypeItem.CONTINUE -> return
    }

    // Saved with rememberSaveable so an open dialog stays open after a configuration change. Each
    // icon keeps its own flag, so the trigger and limit icons open separate dialogs.
    var showInfoMessage by rememberSaveable { mutableStateOf(false) }
    IconButton(
        onClick = { showInfoMessage = true }
    ) {
        Row {
            Icon(
                imageVector = Icons.TwoTone.Info,
                contentDescription = null
            )
        }
    }
    // The dialog is always composed and toggled through isVisible. The help text is parsed as HTML
    // in legacy mode, so markup in the string resource is rendered.
    MessageDialog(
        text = HtmlCompat.fromHtml(
            stringResource(messageRes),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        ),
        isVisible = showInfoMessage,
        onDismiss = { showInfoMessage = false }
    )
}

/**
 * Shared numeric input for every price, quantity and total field. It shows an error caption under
 * the field when an error is present.
 */
@Composable
private fun TradingMaskField(
    value: String?,
    suffix: String?,
    label: String,
    error: TradingMaskValidationErrorItem?,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    onValueChange: (String) -> Unit
) {
    // A null value is shown as an empty field. The field is controlled: it displays only what the
    // caller passes back through value.
    OutlinedTextField(
        value = value ?: "",
        onValueChange = {
            onValueChange(
                it.toPositive()
                    .removeLeadingZeros()
                    .arrangeSymbols()
            )
        },
        modifier = modifier,
        label = {
            Text(label)
        },
        trailingIcon = if (isLoading) {
            { CircularProgressIndicator(strokeWidth = 1.dp) }
        } else {
            trailingIcon
        },
        isError = error != null,
        visualTransformation = SuffixTransformation(suffix),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Next
        ),
        singleLine = true
    )

    AnimatedVisibility(
        visible = error != null,
        enter = fadeIn().plus(expandVertically()),
        exit = shrinkVertically().plus(fadeOut())
    ) {
        // During the exit animation error has already become null, so this check keeps the smart
        // cast valid and the shrinking area draws nothing.
        if (error != null) {
            // The error item builds its own message from the current Context.
            Text(
                text = error.getErrorMessage(LocalContext.current),
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
                color = MaterialTheme.colors.error,
                style = SQTheme.typography.captionRegular
            )
        }
    }
}

/**
 * Coloured action button for preparing a buy or sell order. For CONTINUE it returns early and
 * emits nothing.
 */
@Composable
internal fun PrepareOrderButton(
    side: TransactionTypeItem,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val labelRes = when (side) {
        TransactionTypeItem.BUY -> R.string.sq_trade_prepare_buy
        TransactionTypeItem.SELL -> R.string.sq_trade_prepare_sell
        TransactionTypeItem.CONTINUE -> return
    }

    // The button has no elevation, uses the side's colour as its background and core08 for its
    // label.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = ButtonDefaults.noElevation(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = side.color,
            contentColor = SQTheme.colors.core08
        )
    ) {
        Text(stringResource(labelRes))
    }
}
