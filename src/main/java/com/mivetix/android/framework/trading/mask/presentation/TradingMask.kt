package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.android.framework.R
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.AnimatedCollapseIcon
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SuffixTransformation
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.market.detail.ui.Chart
import com.mivetix.android.framework.productVariation.ui.ProductVariation
import com.mivetix.android.framework.trading.mask.presentation.model.LegalDocumentItem
import com.mivetix.android.framework.trading.mask.presentation.model.OptionItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFieldItem.Field
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskWithFieldsItem
import com.mivetix.android.framework.trading.root.presentation.model.TradingDisclaimerItem

@Composable
fun TradingMaskTopBar(
    title: String,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                style = SQTheme.typography.titleMediumRegular
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    tint = LocalContentColor.current,
                    painter = painterResource(id = R.drawable.ui_ic_chevron_left),
                    contentDescription = stringResource(R.string.TradingMask_Action_NavigateUp)
                )
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppBarDefaults.noElevation()
    )
}

@Composable
fun QuoteHeader(
    fullquote: TradingMaskFullquoteItem,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        val spacings = SQTheme.spacings
        val (firstLeft, firstRight) = createRefs()
        val (secondLeft, secondRight) = createRefs()

        // SpreadInside pins the first item to the start and the last to the end, putting the spare
        // width between them; both rows use the same xs margins so their left and right columns
        // line up.
        val headerRow = createHorizontalChain(firstLeft, firstRight, chainStyle = ChainStyle.SpreadInside)
        constrain(headerRow) {
            start.linkTo(parent.start, margin = spacings.xs)
            end.linkTo(parent.end, margin = spacings.xs)
        }
        val footerRow = createHorizontalChain(secondLeft, secondRight, chainStyle = ChainStyle.SpreadInside)
        constrain(footerRow) {
            start.linkTo(parent.start, margin = spacings.xs)
            end.linkTo(parent.end, margin = spacings.xs)
        }

        Text(
            modifier = Modifier.constrainAs(firstLeft) {
                top.linkTo(parent.top, margin = spacings.small)
                end.linkTo(firstRight.start, margin = spacings.xs)
            },
            text = fullquote.name ?: fullquote.symbol,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = SQTheme.typography.titleSmallRegular
        )
        // Medium alpha dims the symbol so the name stays the primary text.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            Text(
                modifier = Modifier
                    .constrainAs(firstRight) {
                        // Aligning on the baseline keeps the smaller symbol on the same text line
                        // as the larger name, whatever their font sizes.
                        baseline.linkTo(firstLeft.baseline)
                        start.linkTo(firstLeft.end, margin = spacings.xs)
                    },
                text = fullquote.symbol,
                style = SQTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Price(
            modifier = Modifier.constrainAs(secondLeft) {
                // The price row hangs below the name only; the symbol sets no vertical position.
                top.linkTo(firstLeft.bottom, margin = spacings.xs)
                end.linkTo(secondRight.start, margin = spacings.xs)
            },
            price = fullquote.lastReadableValue ?: "",
            currency = fullquote.currency,
            textStyle = SQTheme.typography.titleLargeMedium
        )
        ProductVariation(
            fullquote,
            modifier = Modifier
                .constrainAs(secondRight) {
                    // The variation is baseline-aligned with the larger price so both read as one
                    // line.
                    baseline.linkTo(secondLeft.baseline)
                    start.linkTo(secondLeft.end, margin = spacings.xs)
                }
        )
    }
}

// A toggle button that shows or hides the stock chart beneath it.
@Composable
fun TradingMaskChart(
    stockKey: String,
    modifier: Modifier = Modifier,
    onChartClick: (String, PeriodItem) -> Unit
) {
    // Saved with rememberSaveable so the open or closed state survives rotation and activity
    // recreation. It starts closed, so no chart is built until the user asks for one.
    var showChart by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextButton(
            onClick = { showChart = !showChart },
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = SQTheme.spacings.baseline)
        ) {
            Text(stringResource(id = if (showChart) R.string.sq_hide_chart else R.string.sq_show_chart))
            AnimatedCollapseIcon(
                isExpanded = showChart
            )
        }
        // While hidden, the chart is removed from composition once the exit animation ends, so it
        // is only built and loaded while expanded. Each expand builds it afresh.
        AnimatedVisibility(visible = showChart) {
            Chart(
                stockKey = stockKey,
                modifier = Modifier.padding(bottom = SQTheme.spacings.baseline),
                onChartClick = onChartClick
            )
        }
    }
}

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
                            onValueChange = { value -> onInputChange(it, value) }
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
        selectedValue = selection.options[selection.selectedIndex],
        modifier = modifier,
        itemToStringMapper = { option -> option.getName(LocalContext.current) },
        onValueChange
    )
}
//endregion

@Composable
private fun TradingMaskFieldInput(
    input: TradingMaskFieldItem.Field.Input,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> String
) {
    // Seeded from input.value only on first composition and kept across recomposition and
    // configuration changes, so a later change to input.value does not replace what the user
    // typed.
    val valueToDisplay = rememberSaveable { mutableStateOf(input.value) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        OutlinedTextField(
            value = valueToDisplay.value,
            onValueChange = { it ->
                val value = onValueChange(input.enforceDataType(it) ?: "")
                valueToDisplay.value = value
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(input.name) },
            isError = input.validationError != null,
            visualTransformation = SuffixTransformation(input.suffix),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = input.dataType.keyboardType
            ),
            singleLine = true,
        )
        AnimatedVisibility(
            visible = input.validationError != null,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // Content stays composed while the exit animation runs, when validationError may
            // already be null, so it is read again and checked here.
            val error = input.validationError
            if (error != null) {
                val context = LocalContext.current
                Text(
                    text = error.getErrorMessage(context),
                    color = MaterialTheme.colors.error,
                    style = SQTheme.typography.captionRegular
                )
            }
        }
    }
}

@Composable
private fun TradingMaskFieldLabel(
    label: TradingMaskFieldItem.Field.Label,
    modifier: Modifier = Modifier
) {
    // A read-only text field, so the label matches the input fields' outline and floating title;
    // edits are ignored and long text wraps.
    OutlinedTextField(
        value = label.text,
        onValueChange = {  },
        modifier = modifier,
        readOnly = true,
        label = {
            val context = LocalContext.current
            Text(label.getName(context))
        },
        isError = false,
        visualTransformation = SuffixTransformation(label.suffix),
        singleLine = false,
    )
}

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
