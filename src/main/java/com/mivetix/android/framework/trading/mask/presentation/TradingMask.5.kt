package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.trading.mask.presentation.model.OptionItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem.Field

//region Composables
@Composable
internal fun TradingMaskFields(
    fields: List<TradingMaskFieldItem>,
    modifier: Modifier = Modifier,
    onAlternativeMarketChange: (OptionItem) -> Unit,
    onInputChange: (input: TradingMaskFieldItem.Field.Input, value: String) -> String,
    onOrderTypeChange: (Field.Selection, OptionItem) -> Unit,
    onSelectionChange: (Field.Selection, OptionItem) -> Unit
) {
    // An empty list renders nothing at all, not even an empty Card.
    if (fields.isEmpty()){
        return
    }
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation()
    ) {
        // animateContentSize smooths the height change when fields are added or removed.
        Column(
            modifier = Modifier
                .padding(SQTheme.spacings.baseline)
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline)
        ) {
            fields.forEach {
                // Branches are tested in order and the first matching type wins, so the specific
                // item types must stay above the general Field.Selection branch; types matched by
                // no branch render nothing.
                when (it) {
                    is TradingMaskFieldItem.AlternativeMarkets -> {
                        // Only the chosen option is passed on; this handler gets no Selection.
                        TradingMaskFieldSelection(
                            selection = it.toSelection(),
                            modifier = Modifier.fillMaxWidth(),
                            onValueChange = onAlternativeMarketChange
                        )
                    }
                    is Field.Input -> {
                        // The field is captured here, so the caller's handler learns which input
                        // changed.
                        TradingMaskFieldInput(
                            input = it,
                            modifier = Modifier.fillMaxWidth(),
                            onInputChange = { value -> onInputChange(it, value) }
                        )
                    }
                    is Field.Label -> {
                        TradingMaskFieldLabel(
                            label = it,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    is TradingMaskFieldItem.OrderTypeSelector -> {
                        // The handler gets a Selection rebuilt from the selector when the choice
                        // is made, not the selector item itself.
                        TradingMaskFieldSelection(
                            selection = it.toSelection(),
                            modifier = Modifier.fillMaxWidth(),
                            onValueChange = { option -> onOrderTypeChange(it.toSelection(), option) }
                        )
                    }
                    is Field.Selection -> {
                        TradingMaskFieldSelection(
                            selection = it,
                            modifier = Modifier.fillMaxWidth(),
                            onValueChange = { option -> onSelectionChange(it, option) }
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}

@Composable
private fun TradingMaskFieldSelection(
    selection: Field.Selection,
    modifier: Modifier = Modifier,
    onValueChange: (OptionItem) -> Unit
) {
    val context = LocalContext.current
    // selectedIndex must be a valid index into options; an empty list or an out-of-range index
    // throws IndexOutOfBoundsException.
    SQDropdownMenu(
        label = selection.getName(context),
        items = selection.options,
        selectedItem = selection.options[selection.selectedIndex],
        modifier = modifier,
        itemTextGetter = { option -> option.getName(LocalContext.current) },
        onValueChange
    )
}
//endregion
