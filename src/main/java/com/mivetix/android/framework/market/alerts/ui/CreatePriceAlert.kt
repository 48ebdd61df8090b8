/*
 * Builds the screen for creating a new price alert or editing an existing one, backed by a
 * CreatePriceAlertViewModel. The screen collects the view model's parameters, the selected quote
 * state and the available price types as Compose state, so every emission recomposes the form.
 * Tapping the product field opens search through the shared SearchViewModel, and its callback
 * feeds the chosen result back into setQuote. The price type, minimum and maximum inputs write
 * straight into the view model. Submitting calls createPriceAlert, observes the result once, then
 * either calls onAlertCreated or stores the exception for an error dialog.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.arrangeSymbols
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.removeLeadingZeros
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SQTitleAppBar
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.market.alerts.ui.model.CreateAlertItem
import com.mivetix.android.framework.market.detail.ui.QuoteHeader
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Edit mode is decided only by whether alertId is non-null. alertId and stockKey reach the view
 * model only when the default Koin-created instance is used, so a caller passing its own view
 * model must configure it. standalone adds an app bar; without it the host supplies the
 * surrounding chrome.
 */
@Composable
@Suppress("LongMethod")
internal fun CreatePriceAlert(
    alertId: Long?,
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier,
    stockKey: String? = null,
    standalone: Boolean = false,
    createPriceAlertViewModel: CreatePriceAlertViewModel = koinViewModel { parametersOf(alertId, stockKey) },
    onAlertCreated: () -> Unit,
    onBackPressed: () -> Unit
) {
    // System back runs the same onBackPressed callback as the app bar's back button, so both paths
    // leave the screen the same way.
    BackHandler(onBack = onBackPressed)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (standalone) {
            SQTitleAppBar(
                onBackClick = onBackPressed,
                title = stringResource(id = R.string.sq_create_price_alert)
            )
        }

        // The caller's modifier goes on the scrolling Card, not the outer Column, so any size or
        // position constraints apply to the scrollable content. The bottom padding uses the bottom
        // bar elevation height dimension.
        Card(
            elevation = CardDefaults.noElevation(),
            modifier = modifier.verticalScroll(rememberScrollState()).padding(
                top = SQTheme.spacings.small,
                bottom = SQTheme.dimensions.bottomBarElevationHeight
            )
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The lifecycle owner is captured here because observeResourceOnce in the submit
                // handler needs it to observe the result.
                val owner = LocalLifecycleOwner.current
                val keyboardController = LocalSoftwareKeyboardController.current
                val parameters = createPriceAlertViewModel.parameters.collectAsState()
                val quote = createPriceAlertViewModel.createPriceAlert.collectAsState()
                // priceTypes starts as an empty list, which keeps the dropdown hidden until the
                // flow first emits.
                val priceTypes = createPriceAlertViewModel.priceTypes.collectAsState(initial = listOf())
                // A non-null value makes the error dialog visible. Both dialog callbacks reset it
                // to null.
                var errorToShow by rememberSaveable { mutableStateOf<Exception?>(null) }
                val isEdit = alertId != null

                val titleTextRes = if (isEdit) {
                    R.string.sq_market_edit_alerts
                } else {
                    R.string.sq_market_create_alerts
                }

                ContainerTitle(
                    title = stringResource(id = titleTextRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline)
                )

                // The quote header appears only when the state is Success and its item is
                // CreateAlertItem.Alertable. Loading, error and non-alertable items show nothing
                // here.
                when (val state = quote.value) {
                    is UiState.Success -> {
                        val itemAlert = state.data
                        if (itemAlert is CreateAlertItem.Alertable) {
                            QuoteHeader(
                                itemAlert.quote,
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = SQTheme.spacings.baseline)
                            )
                        }
                    }
                    else -> Unit
                }

                // The interaction source is remembered so it survives recomposition. It is paired
                // with a null indication, so taps give no visual feedback.
                val interactionSource = remember { MutableInteractionSource() }
                // ProductField gets the raw quote state and !isEdit. In edit mode the clickable is
                // disabled too, so an existing alert cannot be moved to another product.
                ProductField(
                    quote.value,
                    !isEdit,
                    Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null, // do not show a ripple
                            enabled = !isEdit,
                            onClick = {
                                searchViewModel.updateSearchBarMode(
                                    SearchBarModeItem.DisplayHistory
                                ) {
                                    // The search callback passes the picked item to setQuote. That
                                    // updates the quote state, which then re-renders the header
                                    // and the product field.
                                    createPriceAlertViewModel.setQuote(it)
                                }
                            }
                        )
                )

                // The dropdown only animates in once at least one price type exists. Its selection
                // is read back from parameters.type rather than held locally.
                AnimatedVisibility(priceTypes.value.isNotEmpty()) {
                    // A null selection is ignored and never reaches setPriceType. The label mapper
                    // turns a null item into an empty string.
                    SQDropdownMenu(
                        labelRes = R.string.sq_limit,
                        items = priceTypes.value,
                        selectedValue = parameters.value.type,
                        modifier = Modifier
                            .padding(top = SQTheme.spacings.baseline)
                            .padding(horizontal = SQTheme.spacings.baseline),
                        itemToStringMapper = { it?.let { stringResource(id = it.labelRes) }.orEmpty() },
                        onItemSelected = { selectedItem ->
                            selectedItem?.let { createPriceAlertViewModel.setPriceType(it) }
                        }
                    )
                }

                // Minimum uses ImeAction.Next so the keyboard moves on to the maximum field. The
                // maximum field uses Done and hides the keyboard.
                MinMaxField(
                    parameters.value.minimum,
                    { createPriceAlertViewModel.setMinimum(it) },
                    stringResource(R.string.sq_minimum),
                    ImeAction.Next,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline)
                )

                MinMaxField(
                    parameters.value.maximum,
                    { createPriceAlertViewModel.setMaximum(it) },
                    stringResource(R.string.sq_maximum),
                    ImeAction.Done,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline),
                    KeyboardActions(onDone = {
                        keyboardController?.hide()
                    })
                )

                // submit
                Button(
                    onClick = {
                        val result = createPriceAlertViewModel.createPriceAlert()
                        result.observeResourceOnce(owner) {
                            // The submit button is enabled only while parameters.areValid is true.
                            // Loading results are ignored. Success hands control back to the
                            // caller, and an error is kept for the dialog instead of being thrown.
                            when (it) {
                                is Resource.Loading -> Unit
                                is Resource.Success -> onAlertCreated()
                                is Resource.Error -> {
                                    errorToShow = it.exception
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = SQTheme.spacings.baseline,
                            bottom = SQTheme.spacings.baseline
                        )
                        .padding(horizontal = SQTheme.spacings.baseline),
                    enabled = parameters.value.areValid,
                    elevation = ButtonDefaults.noElevation()
                ) {
                    // The button label reuses the same create or edit string chosen for the title,
                    // so the two always match.
                    Text(
                        text = stringResource(
                            if (isEdit) {
                                R.string.sq_market_edit_alerts
                            } else {
                                R.string.sq_market_create_alerts
                            }
                        )
                    )
                }

                // The dialog receives the stored exception. Dismissing and confirming both clear
                // it, which hides the dialog until a later submit fails again.
                ErrorMessageDialog(
                    errorToShow,
                    isVisible = errorToShow != null,
                    onDismiss = { errorToShow = null },
                    onConfirm = { errorToShow = null }
                )
            }
        }
    }
}

/**
 * A single-line decimal input for the minimum or maximum price. It is controlled entirely by
 * value, so text the view model does not store back does not stay on screen. A null value shows as
 * an empty field.
 */
@Composable
private fun MinMaxField(
    value: String?,
    onValueChange: (String) -> Unit,
    label: String,
    imeAction: ImeAction,
    modifier: Modifier = Modifier,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // Every edit passes through removeLeadingZeros and then arrangeSymbols before reaching
    // onValueChange. The view model therefore only ever receives the normalized string, never the
    // raw keystrokes.
    OutlinedTextField(
        value = value.orEmpty(),
        onValueChange = {
            onValueChange(it.removeLeadingZeros().arrangeSymbols())
        },
        modifier = modifier,
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal,
            imeAction = imeAction
        ),
        keyboardActions = keyboardActions,
        singleLine = true
    )
}
