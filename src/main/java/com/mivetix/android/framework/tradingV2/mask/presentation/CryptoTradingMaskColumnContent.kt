/*
 * Lays out the crypto trading mask as a Compose column, built from one response and a set of
 * observed states. The column reads each state's value during composition, so a change to the
 * calculation error, transaction type, parameters, validation errors or loading flag recomposes
 * it. The order type held in the trading parameters decides which input fields appear. Every
 * picker and field gets a new handler wrapping the same view model, which receives the user's
 * edits. The column animates size changes, such as an error row appearing or the order type
 * switching.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.OrderTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingMaskValidationErrorItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingParametersItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingResponseItem

/**
 * Takes only read-only State views and never writes them; user input goes out through handlers
 * built around the view model.
 */
internal class CryptoTradingMaskColumnContent(
    private val tradingResponse: TradingResponseItem,
    private val calculationExceptionState: State<Exception?>,
    private val transactionTypeState: State<TransactionTypeItem>,
    private val tradingParametersState: State<TradingParametersItem>,
    private val tradingMaskViewModel: TradingMaskViewModel,
    private val validationErrorsState: State<Map<TradingMaskValidationErrorItem.ErrorField, TradingMaskValidationErrorItem>>,
    private val areFieldsLoadingState: State<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The content is only built for a response that holds a mask.
        val tradingMask = tradingResponse.tradingMask ?: return
        // Baseline spacing is applied both around the column vertically and between its children.
        Column(
            modifier = Modifier
                .padding(vertical = SQTheme.spacings.baseline)
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline),
            horizontalAlignment = Alignment.Start
        ) {
            // Copied into a local because a State's value property cannot be smart cast; after the
            // null check, ErrorMessage receives a non-null exception, and a null error adds no
            // row.
            val calculationError = calculationExceptionState.value
            if (calculationError != null) {
                ErrorMessage(
                    calculationError,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Shown for every order type, with only horizontal padding, matching the picker below
            // it.
            AvailableAmount(
                transactionType = transactionTypeState.value,
                tradingMask = tradingMask,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline)
            )
            // With no order type selected, neither the picker nor any input fields are drawn,
            // leaving only the error row and the available amount.
            tradingParametersState.value.orderType?.let { orderType ->
                OrderTypePicker(
                    orderTypes = tradingMask.orderTypes,
                    selectedOrderType = orderType,
                    onOrderTypeSelected = OrderTypeHandler(tradingMaskViewModel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 0.dp, horizontal = SQTheme.spacings.baseline)
                )
                // For example, if orderType is LIMIT, only LimitTradingMask is added under the
                // picker; any type other than LIMIT or STOP_LIMIT reaches else and shows the
                // picker alone.
                when (orderType) {
                    // Each suffix comes from the mask's matching field and is null when the mask
                    // lacks that field.
                    OrderTypeItem.LIMIT -> LimitTradingMask(
                        errors = validationErrorsState.value,
                        areFieldsLoading = areFieldsLoadingState.value,
                        limit = tradingParametersState.value.limit,
                        limitSuffix = tradingMask.limit?.suffix,
                        quantity = tradingParametersState.value.quantity,
                        quantityPercent = tradingParametersState.value.quantityPercent,
                        quantitySuffix = tradingMask.quantity?.suffix,
                        total = tradingParametersState.value.total,
                        totalSuffix = tradingMask.total?.suffix,
                        onLimitChange = LimitChangeHandler(tradingMaskViewModel),
                        onQuantityChange = QuantityChangeHandler(tradingMaskViewModel),
                        onQuantitySliderChange = QuantitySliderChangeHandler(tradingMaskViewModel),
                        onTotalChange = TotalChangeHandler(tradingMaskViewModel)
                    )
                    // Adds a trigger field and the transaction type on top of the limit inputs,
                    // and uses its own handler classes, separate from the LIMIT branch.
                    OrderTypeItem.STOP_LIMIT -> StopLimitTradingMask(
                        transactionType = transactionTypeState.value,
                        errors = validationErrorsState.value,
                        areFieldsLoading = areFieldsLoadingState.value,
                        trigger = tradingParametersState.value.trigger,
                        triggerSuffix = tradingMask.trigger?.suffix,
                        limit = tradingParametersState.value.limit,
                        limitSuffix = tradingMask.limit?.suffix,
                        quantity = tradingParametersState.value.quantity,
                        quantityPercent = tradingParametersState.value.quantityPercent,
                        quantitySuffix = tradingMask.quantity?.suffix,
                        total = tradingParametersState.value.total,
                        totalSuffix = tradingMask.total?.suffix,
                        onTriggerChange = TriggerInputHandler(tradingMaskViewModel),
                        onLimitChange = LimitInputHandler(tradingMaskViewModel),
                        onQuantityChange = QuantityInputHandler(tradingMaskViewModel),
                        onQuantitySliderChange = QuantitySliderHandler(tradingMaskViewModel),
                        onTotalChange = TotalInputHandler(tradingMaskViewModel)
                    )
                    else -> Unit
                }
            }
        }
    }
}
