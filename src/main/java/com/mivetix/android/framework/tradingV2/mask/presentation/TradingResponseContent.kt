package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.disclaimer.presentation.Disclaimer
import com.mivetix.android.framework.trading.mask.presentation.TradingMaskDocuments
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingResponseItem

@Composable
internal fun ColumnScope.TradingResponseContent(
    tradingResponse: TradingResponseItem,
    onCancelTrade: () -> Unit,
    tradingMaskViewModel: TradingMaskViewModel,
    onActionButtonClick: () -> Unit,
) {
    // The disclaimer branch takes precedence: while the response carries a disclaimer, the trading
    // mask is not shown even if it is present too. If both are null, nothing is rendered.
    when {
        tradingResponse.disclaimer != null -> {
            // This survives recreation, so a disclaimer that was already accepted or cancelled
            // stays hidden even though the response still holds it.
            var isDisclaimerVisible by rememberSaveable { mutableStateOf(value = true) }
            if (isDisclaimerVisible) {
                Disclaimer(
                    disclaimerItems = tradingResponse.disclaimer.content,
                    onAcceptDisclaimer = {
                        isDisclaimerVisible = false
                        tradingMaskViewModel.acceptDisclaimer()
                    },
                    onCancelDisclaimer = {
                        isDisclaimerVisible = false
                        onCancelTrade()
                    }
                )
            }
        }
        tradingResponse.tradingMask != null -> {
            // Read here because composition locals are only available during composition, not
            // inside the document click callback below.
            val context = LocalContext.current
            val lifecycleOwner = LocalLifecycleOwner.current
            val transactionType by tradingMaskViewModel.transactionType.collectAsState()
            val isLoading by tradingMaskViewModel.areFieldsLoading.collectAsState()
            val isPrepareEnabled by tradingMaskViewModel.isPrepareButtonEnabled.collectAsState()
            // The initial value is null, so until something is emitted the picker falls back to
            // the trading parameters.
            val calculationException by tradingMaskViewModel.calculationException.collectAsState(
                null
            )
            val tradingParameters by tradingMaskViewModel.tradingParameters.collectAsState()
            // The initial value is an empty map, meaning no field shows an error before the first
            // validation emits.
            val validationErrors by tradingMaskViewModel.validationErrors.collectAsState(
                mapOf()
            )
            // While this is non-null, the error dialog below is displayed.
            var errorToShow by rememberSaveable { mutableStateOf<Exception?>(value = null) }
            TransactionTypePicker(
                types = tradingResponse.tradingMask.supportedTransactionTypes,
                current = transactionType,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline),
                onTypeSelected = { selectedTransactionType ->
                    tradingMaskViewModel.setTransactionType(selectedTransactionType)
                }
            )
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                elevation = CardDefaults.noElevation()
            ) {
                // If the calculation failed with OrderTypesNotFound, the picker lists the
                // exception's order types with its default selected, and selection does nothing. A
                // null exception, or any other exception, falls back to the view model's order
                // types, with selection forwarded to setOrderType.
                val orderTypePickerData = calculationException?.let { exception ->
                    when (exception) {
                        is CryptoTradingProvider.OrderTypesNotFound ->
                            OrderTypePickerData(
                                orderTypes = exception.orderTypes,
                                current = exception.defaultOrderType,
                                onTypeSelected = { }
                            ) { typeItem -> stringResource(id = typeItem.labelRes) }

                        else -> null
                    }
                } ?: OrderTypePickerData(
                    orderTypes = tradingParameters.orderTypes,
                    current = tradingParameters.selectedOrderType,
                    onTypeSelected = { orderTypeItem ->
                        tradingMaskViewModel.setOrderType(orderTypeItem)
                    }
                ) { orderTypeItem -> stringResource(id = orderTypeItem.labelRes) }
                TradingMask(
                    transactionType = transactionType,
                    buyEstimationPrice = tradingParameters.buyEstimation,
                    buyQuantityDataItem = tradingParameters.buyQuantity,
                    sellQuantityDataItem = tradingParameters.sellQuantity,
                    currentBuyEstimation = tradingParameters.currentBuyEstimation,
                    sellTotalAmount = tradingParameters.sellTotalAmount,
                    currentSellEstimation = tradingParameters.currentSellEstimation,
                    onBuyTransactionTypeClick = {
                        tradingMaskViewModel.setTransactionType(TransactionTypeItem.Buy)
                    },
                    onSellTransactionTypeClick = {
                        tradingMaskViewModel.setTransactionType(TransactionTypeItem.Sell)
                    },
                    onBuyQuantityChanged = { quantity ->
                        tradingMaskViewModel.setBuyQuantityMask(quantity)
                    },
                    onBuyTotalPriceChanged = { totalPriceMask ->
                        tradingMaskViewModel.setBuyTotalPriceMask(totalPriceMask)
                    },
                    orderTypePickerData = orderTypePickerData,
                    onSellQuantityMaskChanged = {
                        tradingMaskViewModel.setSellQuantityMask(it)
                    },
                    onSellEstimationMaskChanged = {
                        tradingMaskViewModel.setSellEstimationMask(it)
                    },
                    currentSellEstimationItem = tradingParameters.sellEstimation,
                    updatedDesiredPrice = {
                        tradingMaskViewModel.setDesiredPriceMask(it)
                    },
                    maxDigits = tradingParameters.maxDigits,
                    validationErrors = validationErrors,
                    loading = isLoading
                )
            }
            // Both values passed to the prepared callback are ignored; a successful preparation
            // only triggers onActionButtonClick.
            PrepareOrderButton(
                transactionType = transactionType,
                isEnabled = isPrepareEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                onClick = {
                    tradingMaskViewModel.prepareOrder(
                        onPreparedTradingTransaction = { _, _ ->
                            onActionButtonClick()
                        }
                    )
                }
            )
            // A failure to open a document is stored in errorToShow, which opens the dialog.
            TradingMaskDocuments(
                tradingMaskDocuments = tradingResponse.tradingMask.legalDocuments,
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline),
                onDocumentClicked = { document ->
                    tradingMaskViewModel.openDocument(
                        context = context,
                        lifecycleOwner = lifecycleOwner,
                        document = document,
                        onError = { errorToShow = it }
                    )
                })
            // Retry and cancel both only clear the error and close the dialog; neither tries to
            // open the document again.
            ErrorMessageDialog(
                error = errorToShow,
                display = null != errorToShow,
                onRetryErrorMessageButtonClicked = { errorToShow = null },
                onCancelErrorMessageButtonClicked = { errorToShow = null }
            )
        }
    }
}
