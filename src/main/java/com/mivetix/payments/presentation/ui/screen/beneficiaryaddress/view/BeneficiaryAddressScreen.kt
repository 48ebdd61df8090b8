/*
 * Shows the step where a beneficiary's postal address is entered. It displays the beneficiary
 * card, an address field with a character counter, a read-only country field that opens a country
 * picker, and a continue button. The screen keeps no state of its own apart from scroll position.
 * Everything it shows comes from its parameters, and every user action is passed on through the
 * callbacks in addressItem or through showCountrySelection. The isLoading and isValidatingAddress
 * flags decide which controls accept input and where a spinner replaces the chevron.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressInputItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.view.BeneficiaryCard
import com.mivetix.payments.presentation.ui.view.CounterOutlinedTextField
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

/**
 * When addressItem is null, the address and country fields show empty text, the counter shows 0 of
 * 0, typing and continue do nothing, and the button stays disabled. Only the country picker
 * callback still works in that case.
 */
@Composable
internal fun BeneficiaryAddressScreen(
    isLoading: Boolean = false,
    isValidatingAddress: Boolean = false,
    addressItem: BeneficiaryAddressInputItem? = null,
    beneficiaryItem: BeneficiaryItem,
    showCountrySelection: () -> Unit = {},
) {
    // The same scroll state drives the column and is also passed to CounterOutlinedTextField, so
    // that field can work with the page's scroll position.
    val scrollState = rememberScrollState()

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(id = R.color.payments_background),
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // Initials, name, account, reference and bank are copied field by field from
            // beneficiaryItem, so the card shows only what the caller put there.
            BeneficiaryCard(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth(),
                beneficiaryInitials = beneficiaryItem.initials,
                beneficiaryName = beneficiaryItem.name,
                beneficiaryAccount = beneficiaryItem.iban,
                beneficiaryReference = beneficiaryItem.referenceNumber,
                beneficiaryBank = beneficiaryItem.bankName,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The error text is looked up from a string resource only when
            // validationErrorStringRes is non-null; otherwise null is passed and no error is
            // shown.
            CounterOutlinedTextField(
                value = addressItem?.fullAddress ?: "",
                onValueChange = { text -> addressItem?.onAddressChange?.invoke(text) },
                labelStringRes = R.string.payments_beneficiary_address_field_address_hint,
                isEnabled = !isLoading,
                count = addressItem?.addressCount ?: 0,
                maxCount = addressItem?.addressMaxCount ?: 0,
                scrollState = scrollState,
                errorText = addressItem?.validationErrorStringRes?.let { stringResource(id = it) },
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The field is disabled and read-only, so it never takes focus or accepts typed text.
            // Taps are handled only by the clickable modifier below.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 32.dp)
                    .clickable {
                        // The picker opens only when neither loading nor validating is in
                        // progress. This is the same condition that shows the chevron instead of
                        // the spinner, so a visible spinner means taps are ignored.
                        if (!isLoading && !isValidatingAddress) showCountrySelection()
                    },
                value = addressItem?.country ?: "",
                onValueChange = { /* no-op */ },
                label = {
                    Text(
                        text = stringResource(id = R.string.payments_beneficiary_address_field_country_title),
                        color = if (!isValidatingAddress) colorResource(id = R.color.payments_core_02)
                        else colorResource(id = R.color.payments_core_02).copy(alpha = ContentAlpha.disabled),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,

                    )
                },
                enabled = false,
                readOnly = true,
                textStyle = LocalTextStyle.current.copy(
                   color = if (!isValidatingAddress) colorResource(id = R.color.payments_core_02)
                        else colorResource(id = R.color.payments_core_02).copy(alpha = ContentAlpha.disabled),
                    fontSize = 17.sp
                ),
                trailingIcon = {
                    if (!isLoading && !isValidatingAddress) {
                        // The backward chevron is rotated by 270 degrees and reused as the field's
                        // indicator. It has no content description because the label already names
                        // the field.
                        Icon(
                            painter = painterResource(id = R.drawable.payments_chevron_backward),
                            contentDescription = null,
                            modifier = Modifier.rotate(270f),
                            tint = colorResource(id = R.color.payments_core_02),
                        )
                    } else {
                        // The spinner appears if either flag is true. For example, with isLoading
                        // false and isValidatingAddress true, the spinner shows and taps are
                        // ignored.
                        CircularProgressIndicator(
                            modifier = Modifier.size(32.dp)
                        )
                    }
                },
                singleLine = true,
                colors = if (isLoading) {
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

            Spacer(modifier = Modifier.weight(1f))

            // With isLoading false, the button is enabled only when isContinueEnabled is exactly
            // true. A null addressItem gives null, which is not true, so the button stays
            // disabled.
            MainActionButton(
                modifier = Modifier.fillMaxWidth(),
                item = ActionButtonItem(
                    textStringRes = R.string.payments_continue_button_title,
                    onClick = {
                        addressItem?.onContinue?.invoke()
                    },
                ),
                enabled = !isLoading && addressItem?.isContinueEnabled == true,
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}


//region Previews

@Preview
@Composable
private fun Preview() {
    // Only the required beneficiaryItem is supplied, so the preview shows empty address and
    // country fields, a counter of 0 of 0, the chevron and a disabled continue button.
    BeneficiaryAddressScreen(
        beneficiaryItem = BeneficiaryItem(
            iban = "CH12 3456 7890 1234 5678 9",
            name = "Sample Person",
            initials = "SP",
        ),
    )
}
//endregion
