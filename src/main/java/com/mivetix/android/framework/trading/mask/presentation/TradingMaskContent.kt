/*
 * Lays out the trading mask inside a column: fields, then action buttons, then legal documents,
 * then an error dialog. Field edits go straight to the view model. A button press stores trade
 * parameters before calling the supplied click callback. A document tap loads that document and
 * either opens it as a PDF or stores the failure, which shows the dialog.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.openPdfFile
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskWithFieldsItem

@Suppress("LongMethod")
internal class TradingMaskContent(
    private val tradingMaskViewModel: TradingMaskViewModel,
    private val onActionButtonClick: () -> Unit,
) {

    @Composable
    operator fun ColumnScope.invoke(tradingMask: TradingMaskWithFieldsItem) {
        TradingMaskFields(
            fields = tradingMask.tradingMaskFields,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline),
            onAlternativeMarketChange = tradingMaskViewModel::onAlternativeMarketChange,
            onInputChange = tradingMaskViewModel::updateTradingMaskInput,
            onOrderTypeChange = tradingMaskViewModel::onOrderTypeChange,
            onSelectionChange = tradingMaskViewModel::updateTradingMaskSelection,
        )
        val context = LocalContext.current
        val owner = LocalLifecycleOwner.current
        // Kept with rememberSaveable so a pending error survives recreation of the composition;
        // null means the dialog is hidden.
        val errorToShow = rememberSaveable { mutableStateOf<Exception?>(null) }

        TradingMaskButtons(
            item = tradingMask.tradingMask,
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(top = SQTheme.spacings.baseline),
        ) {
            // Order matters: the view model holds the chosen parameters before the external
            // callback runs.
            tradingMaskViewModel.setTradeParameters(it)
            onActionButtonClick()
        }
        TradingMaskDocuments(
            documents = tradingMask.tradingMask.legalDocuments,
            modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
        ) {
            // Context and lifecycle owner are read during composition above, because composition
            // locals cannot be read inside this non-composable click lambda; Loading results are
            // ignored.
            tradingMaskViewModel.getDocument(it).observeResourceOnce(owner) { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> context.openPdfFile(result.data)
                    is Resource.Error -> errorToShow.value = result.exception
                }
            }
        }

        // Show error if any
        val error = errorToShow.value
        // Confirm and dismiss both reset the state to null, hiding the dialog; the lambdas are
        // remembered per state holder so their identity stays stable across recompositions.
        ErrorMessageDialog(
            exception = error,
            isVisible = errorToShow.value != null,
            onConfirm = remember(errorToShow) { { errorToShow.value = null } },
            onDismiss = remember(errorToShow) { { errorToShow.value = null } },
        )
    }
}
