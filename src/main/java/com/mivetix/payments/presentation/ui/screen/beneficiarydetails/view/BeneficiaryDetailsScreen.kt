/*
 * Renders a scrollable form for a beneficiary's name, IBAN and optional reference number, followed
 * by a continue button. Every field value, error, visibility flag and callback comes from one
 * BeneficiaryDetailsItem, so the screen keeps no form state besides its scroll position. Each
 * keystroke goes out through the item's callbacks, and a field only changes when the caller
 * recomposes with a new item. Errors arrive as string resource ids and are resolved here. A
 * separate flag drives the IBAN field's loading indicator.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarydetails.view

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.beneficiarydetails.model.BeneficiaryDetailsItem
import com.mivetix.payments.presentation.ui.view.ErrorEnabledOutlinedTextField
import com.mivetix.payments.presentation.ui.view.MainActionButton
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem

@Composable
internal fun BeneficiaryDetailsScreen(
    item: BeneficiaryDetailsItem,
    isValidatingIban: Boolean
) {
    val scrollState: ScrollState = rememberScrollState()
    // The controller can be null, and the ?. calls in the onDone handlers then make Done do
    // nothing instead of failing.
    val keyboard: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(R.color.payments_background)
    ) {
        // Vertical scrolling keeps the lower fields and the button reachable when the keyboard or
        // a short screen leaves too little height.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // A null nameError skips stringResource and passes null, which the field treats as
            // having no error text; the same pattern applies to the other two fields.
            ErrorEnabledOutlinedTextField(
                value = item.name,
                onValueChange = item.onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.payments_beneficiary_info_name_hint),
                errorText = item.nameError?.let { stringResource(it) },
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Next
                )
            )

            Spacer(modifier = Modifier.height(24.dp))

            // isLoading is not part of the item, so the caller can show IBAN validation progress
            // without rebuilding the form model.
            ErrorEnabledOutlinedTextField(
                value = item.iban,
                onValueChange = item.onIbanChange,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.payments_beneficiary_info_iban_hint),
                errorText = item.ibanError?.let { stringResource(it) },
                isLoading = isValidatingIban,
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = if (item.isReferenceNumberVisible) {
                        // The IME action follows the field order: Next when the reference field
                        // comes after the IBAN, Done when the IBAN is last. Only Done has a
                        // handler, and it hides the keyboard.
                        ImeAction.Next
                    } else {
                        ImeAction.Done
                    }
                ),
                keyboardActions = KeyboardActions(onDone = { keyboard?.hide() })
            )

            // The reference field is composed only while visible, so its spacer and the IBAN's
            // Next action appear or disappear together with it.
            if (item.isReferenceNumberVisible) {
                Spacer(modifier = Modifier.height(24.dp))

                // It is always the last field, so it uses Done together with a numeric keyboard.
                ErrorEnabledOutlinedTextField(
                    value = item.referenceNumber,
                    onValueChange = item.onReferenceNumberChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.payments_beneficiary_info_reference_hint),
                    errorText = item.referenceNumberError?.let { stringResource(it) },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { keyboard?.hide() })
                )
            }

            Spacer(modifier = Modifier.weight(1.0f))

            // The button does not decide whether input is valid; its enabled state and click
            // action both come straight from the item.
            MainActionButton(
                modifier = Modifier.fillMaxWidth(),
                item = ActionButtonItem(
                    textStringRes = R.string.payments_continue_button_title,
                    onClick = item.onContinue
                ),
                enabled = item.isContinueEnabled
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The preview sets the reference field, a name error, a disabled button and the IBAN spinner
 * together, so all the optional states appear at once.
 */
@Preview
@Composable
private fun Preview() {
    BeneficiaryDetailsScreen(
        item = BeneficiaryDetailsItem(
            name = "Test name",
            iban = "Test IBAN",
            referenceNumber = "Test reference number",
            isReferenceNumberVisible = true,
            isContinueEnabled = false,
            onNameChange = { },
            onIbanChange = { },
            onReferenceNumberChange = { },
            onContinue = { },
            nameError = R.string.payments_beneficiary_info_name_invalid_chars,
            ibanError = null, referenceNumberError = null
        ),
        isValidatingIban = true
    )
}
