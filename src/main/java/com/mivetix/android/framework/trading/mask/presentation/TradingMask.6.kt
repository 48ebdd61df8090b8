package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.trading.mask.presentation.model.LegalDocumentItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskWithFieldsItem
import com.mivetix.android.framework.trading.root.presentation.model.TradingDisclaimerItem

// Lists the legal documents, each rendered as a full-width text button; renders nothing when empty.
@Composable
fun TradingMaskDocuments(
    documents: List<LegalDocumentItem>,
    modifier: Modifier = Modifier,
    onDocumentClick: (LegalDocumentItem) -> Unit,
) {
    if (documents.isEmpty())
        return

    // The caller's modifier applies only to the column. Each button starts from a fresh Modifier,
    // so it fills the column width without inheriting the caller's size or padding.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        documents.forEach { document ->
            TextButton(
                onClick = { onDocumentClick(document) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The label comes only from the document type, so two documents of the same type
                // show identical text.
                Text(stringResource(id = document.type.stringRes))
            }
        }
    }
}

/**
 * Reading value during composition records the read, so a composable that calls this recomposes
 * whenever the fullquote state changes. The three readers below behave the same way.
 */
private fun State<UiState<TradingMaskFullquoteItem>>.readFullquoteState(): UiState<TradingMaskFullquoteItem> =
    with(this) { value }

private fun State<UiState<TradingDisclaimerItem>>.readDisclaimerState(): UiState<TradingDisclaimerItem> =
    with(this) { value }

private fun State<StockKeyItem>.readStockKeyState(): StockKeyItem =
    with(this) { value }

private fun State<UiState<TradingMaskWithFieldsItem>>.readFieldsState(): UiState<TradingMaskWithFieldsItem> =
    with(this) { value }

/**
 * Writing value notifies composables that read this state, so they recompose with the new input.
 */
private fun MutableState<String>.setFieldInputValue(value: String) {
    this.value = value
}
