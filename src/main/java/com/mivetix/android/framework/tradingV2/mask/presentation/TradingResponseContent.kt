/*
 * Renders the response to a trade request either as a disclaimer or as the trading mask, depending
 * on which part the response carries. The disclaimer is checked first: if both parts are present,
 * only the disclaimer is shown, and if neither is present, nothing is emitted. The mask branch
 * collects the view model's flows as Compose state. It passes that state to the transaction type
 * picker, the card holding the mask fields, the prepare button, the legal documents list and an
 * error dialog. User actions go back to the view model or out through the two callbacks.
 */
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
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.disclaimer.presentation.Disclaimer
import com.mivetix.android.framework.trading.mask.presentation.TradingMaskDocuments
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.presentation.model.TradingResponseItem

/**
 * The ColumnScope receiver places every emitted child in the caller's column, stacked in the order
 * they are called.
 */
@Composable
internal fun ColumnScope.TradingResponseContent(
    tradingResponse: TradingResponseItem,
    onCancelTrade: () -> Unit,
    tradingMaskViewModel: TradingMaskViewModel,
    onActionButtonClick: () -> Unit,
) {
    // Branch order matters: a response carrying both parts shows only the disclaimer.
    when {
        tradingResponse.disclaimer != null -> {
            // rememberSaveable keeps the flag through configuration changes. A disclaimer that was
            // already accepted or rejected is therefore not shown again after a rotation.
            var isDisclaimerVisible by rememberSaveable { mutableStateOf(value = true) }
            if (isDisclaimerVisible) {
                // Both callbacks hide the disclaimer before doing anything else. After that, this
                // branch emits nothing while the response still holds a disclaimer. A null input
                // collection from onAccept is passed on as an empty one.
                Disclaimer(
                    disclaimerItems = tradingResponse.disclaimer.content,
                    onAccept = { inputs ->
                        isDisclaimerVisible = false
                        tradingMaskViewModel.setDisclaimerInputs(inputs.orEmpty())
                    },
                    onReject = {
                        isDisclaimerVisible = false
                        onCancelTrade()
                    }
                )
            }
        }
        // Reached only when the disclaimer is null, so the mask's fields can be read here without
        // a null check.
        tradingResponse.tradingMask != null -> {
            // The context and lifecycle owner can only be read during composition. They are
            // captured here so the document click action can use them later.
            val context = LocalContext.current
            val lifecycleOwner = LocalLifecycleOwner.current
            // These are kept as State objects and handed down. The receiving composables read the
            // values themselves.
            val transactionTypeState = tradingMaskViewModel.transactionType.collectAsState()
            val areFieldsLoadingState = tradingMaskViewModel.areFieldsLoading.collectAsState()
            // Delegated with by, so this value is read here, and a change in it recomposes this
            // branch.
            val isPrepareEnabled by tradingMaskViewModel.isPrepareButtonEnabled.collectAsState()
            // The initial value is null: no calculation has failed before the first one runs.
            val calculationExceptionState = tradingMaskViewModel.calculationException.collectAsState(null)
            val tradingParametersState = tradingMaskViewModel.tradingParameters.collectAsState()
            // Until the flow emits, the mask sees an empty error map, which means it shows no
            // validation errors.
            val validationErrorsState = tradingMaskViewModel.validationErrors.collectAsState(mapOf())
            // While this holds an exception, the error dialog below is displayed.
            val errorToShowState = rememberSaveable { ErrorToShowStateInitializer() }
            TransactionTypePicker(
                transactionTypes = tradingResponse.tradingMask.supportedTransactionTypes,
                selectedTransactionType = transactionTypeState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline),
                onTransactionTypeSelected = TransactionTypeHandler(tradingMaskViewModel)
            )
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                elevation = CardDefaults.noElevation()
            ) {
                // The call returns a function, and the trailing parentheses invoke it at once
                // inside the card's content. This places its UI within the card.
                CryptoTradingMaskColumnContent(
                    tradingResponse = tradingResponse,
                    calculationExceptionState = calculationExceptionState,
                    transactionTypeState = transactionTypeState,
                    tradingParametersState = tradingParametersState,
                    tradingMaskViewModel = tradingMaskViewModel,
                    validationErrorsState = validationErrorsState,
                    areFieldsLoadingState = areFieldsLoadingState
                )()
            }
            // The trade parameters are stored before onActionButtonClick opens the confirmation.
            PrepareOrderButton(
                side = transactionTypeState.value,
                enabled = isPrepareEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline),
                onClick = TradeParametersClickAction(tradingMaskViewModel, onActionButtonClick)
            )
            // A failure to open a document is stored in errorToShowState, which opens the dialog.
            TradingMaskDocuments(
                documents = tradingResponse.tradingMask.legalDocuments,
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline),
                onDocumentClick = LegalDocumentClickAction(tradingMaskViewModel, lifecycleOwner, context, errorToShowState)
            )
            // Both the shown exception and the visibility come from errorToShowState, so the
            // dialog is visible only when there is an exception to display.
            ErrorMessageDialog(
                exception = errorToShowState.value,
                isVisible = errorToShowState.value != null,
                onDismiss = ClearErrorAction(errorToShowState)
            )
        }
    }
}
