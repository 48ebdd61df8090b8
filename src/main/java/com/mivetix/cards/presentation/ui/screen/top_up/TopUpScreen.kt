/*
 * Shows the top-up flow for one card. It loads the card's top-up info from TopUpViewModel, then
 * shows a loader, a form in a popup, or an error bottom sheet. When the form is submitted, the
 * validation result either passes a summary to onValidated or shows a toast, and is then cleared.
 * The sheet's retry button hides the sheet and requests the top-up info again.
 */
package com.mivetix.cards.presentation.ui.screen.top_up

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.top_up.summary.TopUpSummaryItem
import com.mivetix.cards.presentation.model.top_up.summary.toSummaryUiItem
import com.mivetix.cards.presentation.ui.component.SQErrorModalComponent
import com.mivetix.cards.presentation.ui.view.SQLoader
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQToast
import com.mivetix.cards.presentation.ui.view.SQToastType
import com.mivetix.cards.presentation.ui.view.ToastMessage
import org.koin.androidx.compose.koinViewModel

@Composable
fun TopUpScreen(
    modifier: Modifier = Modifier,
    pageTitle: String,
    cardId: Long,
    model: TopUpViewModel = koinViewModel(),
    onAppUpdateRequired: () -> Unit,
    onQuit: () -> Unit,
    onValidated: (TopUpSummaryItem) -> Unit,
) {
    val context = LocalContext.current
    // The error sheet never changes state on user gestures
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, confirmValueChange = { false })
    // Drives the error sheet only through the LaunchedEffect below, because showing and hiding the
    // sheet are suspending animations that cannot run directly in composition.
    var isErrorShown by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    val topUpInfo by model.topUp.collectAsState()
    // Null while loading, on error, or when a successful response carries no data.
    val topUpUiItem = topUpInfo?.data
    val validateTopUpResponse by model.validateTopUpRequest.collectAsState()

    // Keyed on Unit, so the fetch runs once when the screen enters composition and does not run
    // again if cardId changes.
    LaunchedEffect(Unit) {
        model.getTopUpInfo(cardId)
    }

    LaunchedEffect(isErrorShown) {
        if (isErrorShown) {
            state.show()
        } else {
            state.hide()
        }
    }

    // Null when no validation has been requested or the last result was cleared.
    validateTopUpResponse?.run {
        val isLoading = this is Resource.Loading

        when (this) {
            is Resource.Loading -> {}
            is Resource.Success -> {
                // The summary is built from the form's current top-up item, not from the
                // validation payload. If either is null, onValidated is not called, but the result
                // is still cleared below.
                topUpUiItem?.run {
                    toSummaryUiItem()?.let {
                        onValidated(it)
                    }
                }
            }
            is Resource.Error -> {
                when (exception) {
                    is CardExceptions.AppUpdateRequired -> {
                        onAppUpdateRequired()
                    }
                    is CardExceptions.TopUpOnHold,
                    is CardExceptions.LimitUpdateOnHold,
                    is CardExceptions.CashInsufficient,
                    is CardExceptions.IllegalCardStatus,
                    is CardExceptions.BuyingPowerInsufficient,
                    -> {
                        // A known business error shows its own message as a platform toast.
                        // Without a message, it falls back to the default error string.
                        exception?.message?.also {
                            SQToast.showMessage(context, message = it, type = SQToastType.ERROR)
                        } ?: run {
                            ToastMessage(R.string.cards_error_an_error_occurred_default, SQToastType.ERROR)
                        }
                    }
                    else -> {
                        ToastMessage(R.string.cards_error_an_error_occurred_default, SQToastType.ERROR)
                    }
                }
            }
        }

        // Loading is not cleared, so the form's isLoading flag stays true until a Success or Error
        // arrives.
        if (!isLoading) {
            model.clearValidateTopUpRequestState()
        }
    }

    when (val apiResponse = topUpInfo) {
        is Resource.Loading -> {
            SQLoader()
        }
        is Resource.Success -> {
            apiResponse.data?.run {
                SQPopup(
                    onDismissRequest = onQuit
                ) {
                    // Form edits go to the model. Submitting triggers validation for this cardId,
                    // and its result returns through validateTopUpRequest above.
                    TopUpFormScreen(
                        modifier = modifier,
                        pageTitle = pageTitle,
                        item = this@run,
                        isLoading = validateTopUpResponse is Resource.Loading,
                        onAmountChanged = { model.updateAmount(it) },
                        onDebitAccountSelected = { model.portfolioSelected(it) },
                        onTopUpClick = { model.validateTopUp(cardId) },
                        onQuit = onQuit
                    )
                }
            }
        }
        is Resource.Error -> {
            when (apiResponse.exception) {
                is CardExceptions.AppUpdateRequired -> {
                    // Keyed on the error value, so the callback runs once per error instead of on
                    // every recomposition.
                    LaunchedEffect(apiResponse) { onAppUpdateRequired() }
                }
                is CardExceptions.RequestActionFailed,
                is CardExceptions.IllegalCardStatus,
                is CardExceptions.GatewayServerError,
                -> {
                    // These errors show their own message, which may be null. Any other error
                    // shows the default string.
                    errorMessage = apiResponse.exception?.message
                    isErrorShown = true
                }
                else -> {
                    errorMessage = stringResource(R.string.cards_error_an_error_occurred_default)
                    isErrorShown = true
                }
            }
        }
    }

    // Always composed. Its visibility comes only from the sheet state, and retrying replaces the
    // Error with a new fetch result.
    SQErrorModalComponent(
        sheetState = state,
        subtitle = errorMessage,
        onClick = {
            isErrorShown = false
            model.getTopUpInfo(cardId)
        }
    )
}
