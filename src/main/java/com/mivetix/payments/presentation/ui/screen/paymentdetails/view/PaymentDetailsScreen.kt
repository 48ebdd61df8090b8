/*
 * Renders the payment details form as one vertically scrolling Compose column, driven entirely by
 * a PaymentDetailsItem: beneficiary card, account dropdown, amount and currency row, conditional
 * error and info boxes, execution date field, remittance text, optional fee split, and the
 * continue button. Every value and flag shown comes from the item, and user input goes back
 * through the item's nullable callbacks or through each account's own onAccountSelect. Opening the
 * currency selection and the date picker is handed to the two function parameters. Apart from the
 * remembered scroll state, the screen keeps nothing between recompositions, so a new item redraws
 * the whole form.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.LocalTextStyle
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.requiredWidthIn

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.datepicker.DatePickerItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentDetailsItem
import com.mivetix.payments.presentation.ui.view.CounterOutlinedTextField
import com.mivetix.payments.presentation.ui.view.SimpleDropdown
import com.mivetix.payments.presentation.ui.view.ErrorBox
import com.mivetix.payments.presentation.ui.view.ErrorEnabledOutlinedTextField
import com.mivetix.payments.presentation.ui.view.InfoBox
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.RadioGroup
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * The caller must pass a new item for each change, because text fields here show only item values;
 * showCurrencySelection and showDatePicker are called only from click handlers, never during
 * composition.
 */
@Composable
fun PaymentDetailsScreen(
    item: PaymentDetailsItem,
    showCurrencySelection: () -> Unit,
    showDatePicker: (DatePickerItem) -> Unit,
) {
    // Remembered so the scroll position survives recomposition when the item changes; the same
    // instance drives the column's verticalScroll and is also given to CounterOutlinedTextField,
    // so both work on one scroll position.
    val scrollState = rememberScrollState()
    // The controller can be null when no software keyboard controller is available, which is why
    // the Done action calls hide() through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    Surface(
        modifier =
            Modifier
                .fillMaxSize(),
        color = colorResource(id = R.color.payments_background),
    ) {
        // Only the column scrolls, so a form taller than the screen stays reachable; the 16dp
        // horizontal padding narrows every child, including the 60% amount field below.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The beneficiary values are passed through unchanged; its 16dp vertical padding plus
            // the following 16dp spacer leave a 32dp gap above the account dropdown.
            BeneficiaryCard(
                Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth(),
                beneficiaryName = item.beneficiaryName,
                beneficiaryInitials = item.beneficiaryInitials,
                beneficiaryAccount = item.beneficiaryAccount,
                beneficiaryReference = item.beneficiaryReference,
                beneficiaryBank = item.beneficiaryBank,
            )

            Spacer(
                Modifier.height(16.dp),
            )

            // With no selected account, the displayed text is an empty string; a pick calls that
            // account's own onAccountSelect, so each list entry carries its own handler rather
            // than the screen routing the selection.
            SimpleDropdown(
                modifier = Modifier.fillMaxWidth(),
                isEnabled = item.isAccountSelectorEnabled,
                isLoading = item.areAccountsLoading,
                label = stringResource(id = R.string.payments_details_account_label),
                displayedValue = item.selectedAccount?.name.orEmpty(),
                listItems = item.accounts,
                listItemLabel = { it.name },
                onSelectValue = { it.onAccountSelect() },
            )

            Spacer(
                Modifier.height(24.dp),
            )

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Read inside the row so the amount width follows the current screenWidthDp and is
                // recomputed after a configuration change such as rotation.
                val configuration = LocalConfiguration.current

                // The width is 60% of the full screen width, not of the padded row. Example: on a
                // 400dp screen the row is 368dp wide after 16dp padding on each side, the amount
                // takes 240dp, the spacer 8dp, and the weighted currency field gets the remaining
                // 120dp. When onAmountChange is null, typing has no effect, because the shown
                // value only ever comes from item.amount.
                ErrorEnabledOutlinedTextField(
                    item.amount,
                    { portion -> item.onAmountChange?.invoke(portion) },
                    modifier =
                        Modifier
                            .width((configuration.screenWidthDp * 0.6).dp),
                    enabled = !item.areCurrenciesLoading,
                    label = stringResource(id = R.string.payments_details_amount_label),
                    errorText = item.amountErrorStringRes?.let { stringResource(id = it) },
                    keyboardOptions =
                        KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Done,
                        ),
                    keyboardActions =
                        KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                            },
                        ),
                    textStyle =
                        LocalTextStyle.current.copy(
                            color =
                                colorResource(id = R.color.payments_core_02).let {
                                    // While currencies load, the amount field is disabled, and its
                                    // text is dimmed to the disabled alpha to match.
                                    if (item.areCurrenciesLoading) {
                                        it.copy(alpha = ContentAlpha.disabled)
                                    } else {
                                        it
                                    }
                                },
                            fontSize = 17.sp,
                            textAlign = TextAlign.End,
                        ),
                )

                Spacer(Modifier.width(8.dp))

                // The field is both disabled and read-only, so it never takes focus or opens a
                // keyboard; taps are handled only by the clickable modifier, which opens the
                // currency selection just when isCurrencySelectorEnabled is true.
                OutlinedTextField(
                    modifier =
                        Modifier
                            .clickable {
                                if (item.isCurrencySelectorEnabled) {
                                    showCurrencySelection()
                                }
                            }
                            .weight(1f),
                    value = item.selectedCurrencyCode,
                    textStyle =
                        LocalTextStyle.current.copy(
                            color =
                                colorResource(id = R.color.payments_core_02).let {
                                    // Full colour needs both an enabled selector and finished
                                    // loading; either a disabled selector or ongoing loading dims
                                    // the value. The label below uses the same rule.
                                    if (item.isCurrencySelectorEnabled && !item.areCurrenciesLoading) {
                                        it
                                    } else {
                                        it.copy(alpha = ContentAlpha.disabled)
                                    }
                                },
                            fontSize = 17.sp,
                        ),
                    onValueChange = { },
                    readOnly = true,
                    enabled = false,
                    singleLine = true,
                    label = {
                        Text(
                            text = stringResource(id = R.string.payments_details_currency_label),
                            color =
                                colorResource(id = R.color.payments_core_02).let {
                                    if (item.isCurrencySelectorEnabled && !item.areCurrenciesLoading) {
                                        it
                                    } else {
                                        it.copy(alpha = ContentAlpha.disabled)
                                    }
                                },
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                        )
                    },
                    trailingIcon = {
                        if (item.areCurrenciesLoading) {
                            // During loading a 32dp spinner takes the place of the chevron, so the
                            // two never show together.
                            CircularProgressIndicator(Modifier.size(32.dp))
                        } else {
                            // The backward chevron drawable is reused and turned a three-quarter
                            // turn clockwise, rather than using a separate drawable.
                            Icon(
                                modifier = Modifier.rotate(270f),
                                painter = painterResource(id = R.drawable.payments_chevron_backward),
                                contentDescription = null,
                                tint = colorResource(id = R.color.payments_core_02),
                            )
                        }
                    },
                    colors =
                        if (item.areCurrenciesLoading) {
                            // While loading, the background uses payments_core_06; otherwise it
                            // uses payments_container. The same pair is used by the execution date
                            // field for its own loading flag.
                            TextFieldDefaults.outlinedTextFieldColors(
                                backgroundColor = colorResource(id = R.color.payments_core_06),
                                unfocusedBorderColor = colorResource(id = R.color.payments_core_05),
                            )
                        } else {
                            TextFieldDefaults.outlinedTextFieldColors(
                                backgroundColor = colorResource(id = R.color.payments_container),
                                disabledBorderColor = colorResource(id = R.color.payments_core_05),
                            )
                        },
                )
            }

            Spacer(Modifier.height(24.dp))

            // Each conditional box brings its own 24dp spacer, so the gaps stay even whether none,
            // one or several of the boxes are shown.
            if (item.isCurrenciesNoExchangeRateError) {
                ErrorBox(
                    modifier = Modifier.fillMaxWidth(),
                    titleString = stringResource(id = R.string.payments_details_currencies_error_title),
                    contentString =
                        stringResource(
                            id = R.string.payments_details_currencies_error_content,
                        ),
                )

                Spacer(
                    Modifier.height(24.dp),
                )
            }

            if (item.isSameCreditClientError) {
                ErrorBox(
                    modifier = Modifier.fillMaxWidth(),
                    titleString = stringResource(id = R.string.payments_details_error_credit_client_is_same),
                )

                Spacer(
                    Modifier.height(24.dp),
                )
            }

            // The title is formatted with the payment currency code first and the account currency
            // second; with no selected account, the second argument is an empty string.
            if (item.areAccountAndPaymentCurrenciesDifferent) {
                InfoBox(
                    modifier = Modifier.fillMaxWidth(),
                    titleString =
                        stringResource(
                            id = R.string.payments_details_different_currencies_title,
                            item.selectedCurrencyCode,
                            item.selectedAccount?.currency.orEmpty(),
                        ),
                    contentString = stringResource(id = R.string.payments_details_different_currencies_content),
                )

                Spacer(
                    Modifier.height(24.dp),
                )
            }

            // The date field is disabled and read-only, so it only reacts to a click on the whole
            // field, and value changes are ignored by the empty lambda. A null executionDateString
            // shows as empty text. lookAsEnabled keeps the normal appearance unless the date is
            // loading.
            ErrorEnabledOutlinedTextField(
                item.executionDateString.orEmpty(),
                { },
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // With no executionDate yet, the click does nothing, so the date picker is
                        // never opened without a date to start from.
                        item.executionDate?.let {
                            showDatePicker(it)
                        }
                    },
                enabled = false,
                label = stringResource(id = R.string.payments_details_execution_date_label),
                isLoading = item.isExecutionDateLoading,
                errorText = item.executionDateError,
                textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.End),
                isReadOnly = true,
                leadingIcon = {
                    Icon(
                        modifier =
                            Modifier
                                .padding(start = 15.dp)
                                .requiredHeightIn(min = 30.dp)
                                .requiredWidthIn(min = 30.dp),
                        painter = painterResource(R.drawable.payments_calendar),
                        contentDescription = null,
                        tint =
                            if (item.isExecutionDateLoading) {
                                // The calendar icon is dimmed only while the date loads, following
                                // the same flag as the field colours and lookAsEnabled.
                                colorResource(id = R.color.payments_core_02).copy(alpha = ContentAlpha.disabled)
                            } else {
                                colorResource(id = R.color.payments_core_02)
                            },
                    )
                },
                colors =
                    if (item.isExecutionDateLoading) {
                        TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = colorResource(id = R.color.payments_core_06),
                            unfocusedBorderColor = colorResource(id = R.color.payments_core_05),
                        )
                    } else {
                        TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = colorResource(id = R.color.payments_container),
                            disabledBorderColor = colorResource(id = R.color.payments_core_05),
                        )
                    },
                lookAsEnabled = !item.isExecutionDateLoading,
            )

            Spacer(Modifier.height(24.dp))

            // A null onRemittanceInfoChange falls back to a no-op, so edits are dropped; count and
            // maxCount come ready-made from the item rather than being derived from the text here.
            // The field is disabled while currencies load, like the amount field.
            CounterOutlinedTextField(
                value = item.remittanceInfo.orEmpty(),
                onValueChange = item.onRemittanceInfoChange ?: {},
                labelStringRes = R.string.payments_details_remittance_label,
                isEnabled = !item.areCurrenciesLoading,
                count = item.remittanceCount,
                maxCount = item.remittanceMaxCount,
                scrollState = scrollState,
                errorText = item.remittanceErrorStringRes?.let { stringResource(id = it) },
            )

            Spacer(
                Modifier.height(24.dp),
            )

            // Fee options are string resource ids: optionToString turns each id into text, and
            // selectedOption is compared as one of those ids. The group and its 32dp spacer are
            // left out entirely when shouldShowFeeSplit is false.
            if (item.shouldShowFeeSplit) {
                RadioGroup(
                    options = item.feeSplitOptions,
                    onSelectOption = { item.onFeeOptionSelect?.invoke(it) },
                    selectedOption = item.selectedFeeOption,
                    optionToString = { itemIn -> stringResource(id = itemIn) },
                    title = stringResource(id = R.string.payments_fees_label),
                )

                Spacer(
                    Modifier.height(32.dp),
                )
            }

            // The trailing lambda becomes the button action and does nothing when onContinueClick
            // is null; the enabled and loading flags are passed positionally, in that order, after
            // the ActionButtonItem.
            MainActionButton(
                Modifier.fillMaxWidth(),
                ActionButtonItem(
                    textStringRes = R.string.payments_details_continue,
                ) {
                    item.onContinueClick?.invoke()
                },
                item.isContinueEnabled,
                item.isContinueLoading,
            )

            // This bottom spacer keeps the button 16dp clear of the lower edge when the column is
            // scrolled to its end.
            Spacer(
                Modifier.height(16.dp),
            )
        }
    }
}
