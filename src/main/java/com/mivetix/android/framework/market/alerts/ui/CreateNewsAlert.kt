/*
 * Builds the screen for creating a news alert: an optional title bar above a scrolling card that
 * shows a spinner, an error or the form, depending on the filter list state held by
 * CreateNewsAlertViewModel. The form draws itself from the model's parameters and create state.
 * Each user choice (alert type, product, title, filter values) goes back to the model through its
 * setters, and the model's new state then redraws the form. The create button asks the model to
 * create the alert and watches the result once; success calls onAlertCreated, and an error opens a
 * dialog.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQDropdownMenu
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SQTitleAppBar
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.ui.model.CreateAlertItem
import com.mivetix.android.framework.market.alerts.ui.model.NewsAlertsFilterAlertTypeItem
import com.mivetix.android.framework.market.detail.ui.QuoteHeader
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default model comes from Koin with stockKey as its parameter. When standalone is true, the
 * screen also draws its own title bar, whose back arrow shares the onBackPressed callback.
 */
@Composable
internal fun CreateNewsAlert(
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier,
    stockKey: String? = null,
    standalone: Boolean = false,
    model: CreateNewsAlertViewModel = koinViewModel { parametersOf(stockKey) },
    onAlertCreated: () -> Unit,
    onBackPressed: () -> Unit
) {
   // System back presses go to the same callback as the title bar's back arrow, so both ways out
   // behave alike.
   BackHandler(onBack = onBackPressed)

    Column {
        if (standalone) {
            SQTitleAppBar(onBackClick = onBackPressed, title = stringResource(R.string.sq_create_news_alert))
        }

        // The caller's modifier is applied to the card, which scrolls vertically and keeps bottom
        // padding of the bottom bar's elevation height below its content.
        Card(
            modifier.verticalScroll(rememberScrollState())
                .padding(bottom = SQTheme.dimensions.bottomBarElevationHeight),
            elevation = CardDefaults.noElevation()
        ) {
            Column {
                val filters = model.filters.collectAsState()

                ContainerTitle(
                    title = stringResource(R.string.sq_market_create_alerts),
                    Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.baseline)
                        .padding(horizontal = SQTheme.spacings.baseline)
                )

                // Only Loading, Success and Error draw anything; any other state leaves just the
                // title in the card.
                when (val state = filters.value) {
                    is UiState.Loading -> CircularProgressIndicator(
                        modifier = Modifier
                            .padding(all = SQTheme.spacings.baseline)
                            .align(Alignment.CenterHorizontally)
                    )
                    is UiState.Success -> {
                        // The enclosing ColumnScope is passed down so the form can use the
                        // column-scoped AnimatedVisibility for its product field.
                        NewNewsAlertForm(
                            scope = this,
                            list = state.data,
                            model = model,
                            searchViewModel,
                            onAlertCreated = onAlertCreated
                        )
                    }
                    is UiState.Error -> ErrorMessage(
                        exception = state.exception,
                        modifier = Modifier.padding(all = SQTheme.spacings.baseline)
                    )
                    else -> Unit
                }
            }
        }
    }
}

@Composable
private fun NewNewsAlertForm(
    scope: ColumnScope,
    list: List<NewsAlertsFilterAlertTypeItem>,
    model: CreateNewsAlertViewModel,
    searchViewModel: SearchViewModel,
    onAlertCreated: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // While the model has no parameters yet, the function returns early, so the whole form is
    // missing, button and dialog included.
    val parameters = model.parameters.collectAsState().value ?: return
    val createNewsAlert = model.createNewsAlert.collectAsState()

    // Holds the exception shown in the error dialog; null means the dialog is hidden.
    val dialogException = rememberSaveable { mutableStateOf<Exception?>(null) }

    val createResource = createNewsAlert.value
    // The quote header appears only after a successful create state carrying an Alertable item;
    // checkNotNull throws if that item's quote is null.
    if (createResource is UiState.Success &&
        createResource.data is CreateAlertItem.Alertable
    ) {
        QuoteHeader(
            quote = checkNotNull((createResource.data as CreateAlertItem.Alertable).quote),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SQTheme.spacings.baseline)
        )
    }

    // Picking a type calls setAlertType, and the redrawn parameters then decide whether the
    // product field shows and which filter dropdowns follow.
    SQDropdownMenu(
        labelRes = R.string.sq_alert_type,
        items = list,
        selectedValue = parameters.alertType,
        modifier = Modifier
            .padding(top = SQTheme.spacings.baseline)
            .padding(horizontal = SQTheme.spacings.baseline),
        itemToStringMapper = { stringResource(it.alertType.labelRes) },
        onItemSelected = { model.setAlertType(it) }
    )
    // The product field animates in or out according to the selected type's hasProductPicker flag.
    scope.AnimatedVisibility(visible = parameters.alertType.hasProductPicker) {
        ProductField(
            createAlertState = createNewsAlert.value,
            isIconVisible = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The tap has no ripple. It switches the search bar to its history mode, and
                    // the callback hands the chosen item to model.setProduct.
                    searchViewModel.updateSearchBarMode(SearchBarModeItem.DisplayHistory) { model.setProduct(it) }
                }
        )
    }
    TitleField(
        title = parameters.title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SQTheme.spacings.baseline)
            .padding(horizontal = SQTheme.spacings.baseline),
        onTitleChange = { model.setTitle(it) }
    )

    // One dropdown is drawn per field of the selected type. getValue throws if filterValues has no
    // entry for a field, so the model must keep a value for every field of the current type.
    parameters.alertType.fields.forEach { field ->
        SQDropdownMenu(
            label = field.label,
            items = field.options,
            selectedValue = parameters.filterValues.getValue(field),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            itemToStringMapper = { it.label },
            onItemSelected = { model.setFilterValue(field, it) }
        )
    }

    // The button is enabled only while parameters.areValid is true.
    Button(
        onClick = {
            model.createNewsAlert().observeResourceOnce(lifecycleOwner) {
                // Only Success and Error are acted on. For example, a Loading emission is ignored,
                // and a later Error stores its exception, which opens the dialog below.
                when (it) {
                    is Resource.Success -> {
                        onAlertCreated()
                    }
                    is Resource.Error -> {
                        dialogException.value = it.exception
                    }
                    else -> Unit
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = SQTheme.spacings.baseline),
        enabled = parameters.areValid,
        elevation = ButtonDefaults.noElevation()
    ) {
        Text(text = stringResource(R.string.sq_create_alert))
    }

    // The dialog stays visible while an exception is stored; both dismissing and confirming clear
    // it, which hides the dialog again.
    ErrorMessageDialog(
        exception = dialogException.value,
        isVisible = dialogException.value != null,
        onDismiss = { dialogException.value = null },
        onConfirm = { dialogException.value = null }
    )
}

/**
 * The text field is controlled: it shows whatever title the parameters hold, so a typed character
 * appears only after onTitleChange updates the model. It keeps to a single line and offers the
 * keyboard's Next action.
 */
@Composable
private fun TitleField(
    title: String,
    modifier: Modifier = Modifier,
    onTitleChange: (String) -> Unit
) = OutlinedTextField(
    value = title,
    onValueChange = onTitleChange,
    modifier = modifier,
    label = { Text(text = stringResource(R.string.sq_alert_title)) },
    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
    singleLine = true
)
