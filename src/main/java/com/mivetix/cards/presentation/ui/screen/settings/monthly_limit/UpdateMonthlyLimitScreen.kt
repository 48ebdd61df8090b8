/*
 * Lets the user enter a new monthly limit for a card in a popup, checks it against the item's
 * minimum and maximum, and submits it through the view model. UpdateMonthlyLimitScreen holds the
 * typed text and the error message and passes both down to the stateless
 * UpdateMonthlyLimitContent, which reports edits and submit taps back up. The screen then reacts
 * to the view model's request state. Success shows a toast and reports the amount. An OTP-required
 * error starts an OTP challenge that resubmits. Listed errors become inline messages, and any
 * other error shows a toast and closes. Each finished result is cleared so it is handled once.
 */
package com.mivetix.cards.presentation.ui.screen.settings.monthly_limit

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.monthly_limit.MonthlyLimitInfoItem
import com.mivetix.cards.presentation.ui.component.SQToolbar
import com.mivetix.cards.presentation.ui.screen.otp.contract.CardsOTPChallenge
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.ErrorEnabledOutlinedTextField
import com.mivetix.cards.presentation.ui.view.SQPrimaryButton
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType
import org.koin.androidx.compose.koinViewModel

@Composable
fun UpdateMonthlyLimitScreen(
    model: UpdateMonthlyLimitViewModel = koinViewModel(),
    cardId: Long,
    portfolioId: String,
    apiVersion: ApiVersion,
    item: MonthlyLimitInfoItem,
    onModify: (limit: String) -> Unit,
    onAppUpdateRequired: () -> Unit,
    onBack: () -> Unit,
): Unit = with(item) {
    val context = LocalContext.current
    // `with` is inline, so these returns leave UpdateMonthlyLimitScreen itself; if the item has no
    // minimum, maximum or currency, nothing is drawn.
    val minLimit = item.minLimit ?: return
    val maxLimit = item.maxLimit ?: return
    val currency = item.currency ?: return
    (minLimit to maxLimit).let { limit ->
        val error = stringResource(
            id = R.string.cards_settings_update_monthly_limit_modify_input_caption,
            limit.first.toString(), limit.second.toString(), currency
        )
        // Saveable state keeps the typed amount and any error across configuration changes; the
        // amount only ever holds digits because onValueChanged filters out everything else.
        var amountSelected by rememberSaveable { mutableStateOf("") }
        var errorInput: String? by rememberSaveable { mutableStateOf(null) }

        // When the OTP challenge returns true, the same amountSelected is sent again without
        // re-checking the range; a false result does nothing and leaves the popup open.
        val modifyMonthlyLimitLauncher = rememberLauncherForActivityResult(
            contract = CardsOTPChallenge()
        ) {
            if (it) model.updateMonthlyLimit(cardId, portfolioId, amountSelected, apiVersion)
        }

        // A null value means no request is in flight or pending handling; Loading also drives the
        // button spinner and keyboard hiding below.
        val updateMonthlyLimitResult by model.updateMonthlyLimitRequest.collectAsState()
        val isUpdateMonthlyLimitLoading = updateMonthlyLimitResult is Resource.Loading

        UpdateMonthlyLimitContent(
            currency = currency,
            amountConstraints = limit,
            amountSelected = amountSelected,
            errorMessage = errorInput,
            isLoading = isUpdateMonthlyLimitLoading,
            onValueChanged = {
                errorInput = null
                amountSelected = it.filter(Char::isDigit)
            },
            onUpdateMonthlyLimit = {
                try {
                    // The range check is inclusive. With a minimum of 100 and a maximum of 5000,
                    // "4500" is submitted, while "50" or "5001" sets the caption as the error. An
                    // empty string never reaches toInt.
                    if (amountSelected.isNotEmpty() && amountSelected.toInt() in limit.first..limit.second) {
                        model.updateMonthlyLimit(cardId, portfolioId, amountSelected, apiVersion)
                    } else {
                        errorInput = error
                    }
                } catch (exception: NumberFormatException) {
                    // A digit string too long for Int, such as "99999999999", makes toInt throw,
                    // and the user sees the same range caption.
                    errorInput = error
                }
            },
            onBack = onBack
        )

        updateMonthlyLimitResult?.apply {
            when {
                isUpdateMonthlyLimitLoading -> Unit
                this is Resource.Success -> {
                    SQToast.showMessage(
                        context,
                        stringResource(R.string.cards_settings_update_monthly_limit_successfully_update),
                        SQToastType.SUCCESS,
                        1
                    )
                    // The caller receives the validated digit string, not a formatted amount.
                    onModify(amountSelected)
                }

                // Errors are matched by exception type; a null exception falls through to the
                // generic branch.
                this is Resource.Error -> when (exception) {
                    is CardExceptions.OTPRequired -> modifyMonthlyLimitLauncher.launch(Unit)
                    is CardExceptions.AppUpdateRequired -> onAppUpdateRequired()

                    is CardExceptions.RequestActionFailed,
                    is CardExceptions.IllegalCardStatus,
                    is CardExceptions.GatewayServerError,
                        -> errorInput = exception?.message

                    else -> {
                        SQToast.showMessage(
                            context,
                            stringResource(R.string.cards_error_an_error_occurred_default),
                            SQToastType.ERROR,
                            1
                        )
                        onBack()
                    }
                }
            }
            // Clearing only after a non-loading state keeps Loading visible for the spinner, while
            // Success or Error is consumed once so a toast or callback does not repeat.
            if (!isUpdateMonthlyLimitLoading) model.clearUpdateMonthlyLimitRequestState()
        }
    }
}

/**
 * Stateless popup body that draws the title, the caption, the amount field and the submit button
 * from the values passed in. It reports edits, submits and dismissal through callbacks, and
 * dismissing the popup calls onBack.
 */
@Composable
private fun UpdateMonthlyLimitContent(
    modifier: Modifier = Modifier,
    currency: String,
    amountConstraints: Pair<Int, Int>,
    amountSelected: String,
    errorMessage: String?,
    isLoading: Boolean,
    onValueChanged: (value: String) -> Unit,
    onUpdateMonthlyLimit: () -> Unit,
    onBack: () -> Unit,
) = SQPopup(
    onDismissRequest = onBack,
    backgroundColor = SQTheme.colors.background
) {
    // Builds the always-visible range hint from the same caption resource that the screen uses as
    // its validation error.
    val error = String.format(
        stringResource(id = R.string.cards_settings_update_monthly_limit_modify_input_caption),
        amountConstraints.first.toString(),
        amountConstraints.second.toString(),
        currency
    )

    val windowInfo = LocalWindowInfo.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    // Both the button and the keyboard Done action depend on this flag. Typing clears the error
    // through onValueChanged, which re-enables them.
    val isActionEnabled = amountSelected.isNotEmpty() && errorMessage.isNullOrEmpty()

    // Keyed on window focus, so focus is requested when the popup window gains focus. The field is
    // focused only while it is empty, so a returning user with text already entered does not get
    // the keyboard forced open.
    LaunchedEffect(windowInfo.isWindowFocused) {
        if (windowInfo.isWindowFocused && amountSelected.isEmpty()) focusRequester.requestFocus()
    }

    LaunchedEffect(isLoading) {
        // The keyboard is hidden when a request starts; nothing reopens it when loading ends.
        if (isLoading) keyboardController?.hide()
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SQToolbar(
                modifier = Modifier.padding(vertical = 16.dp),
                pageTitle = stringResource(R.string.cards_monthly_limit_screen_title),
                onBack = {
                    onBack()
                },
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.cards_settings_update_monthly_limit_modify_title),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.titleSmallMedium,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(8.dp))

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.cards_settings_update_monthly_limit_modify_caption),
                    color = SQTheme.colors.core03,
                    style = SQTheme.typography.bodyRegular,
                    textAlign = TextAlign.Center
                )
            }

            // The field shows errorMessage when it is set and the range hint otherwise. Because
            // Done checks isActionEnabled, the keyboard cannot submit an empty or already-rejected
            // value.
            ErrorEnabledOutlinedTextField(
                value = amountSelected,
                onValueChange = onValueChanged,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                label = stringResource(R.string.cards_settings_update_monthly_limit_enter_amount_text),
                errorText = errorMessage,
                infoText = error,
                keyboardOptions = KeyboardOptions.Default.copy(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    if (isActionEnabled) onUpdateMonthlyLimit()
                }),
                trailingIconCompose = {
                    Text(
                        text = currency,
                        modifier = Modifier.padding(end = 12.dp),
                        color = SQTheme.colors.core02,
                        style = SQTheme.typography.headlineRegular,
                    )
                },
                textAlign = TextAlign.Start
            )
        }

        // The button sits on the Box rather than in the Column, so it stays pinned to the bottom
        // above the content. It calls the same onUpdateMonthlyLimit as the Done action.
        SQPrimaryButton(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            text = stringResource(R.string.cards_settings_update_monthly_limit_modify_text_button),
            isEnabled = isActionEnabled,
            isLoading = isLoading,
            onClick = onUpdateMonthlyLimit
        )
    }
}
