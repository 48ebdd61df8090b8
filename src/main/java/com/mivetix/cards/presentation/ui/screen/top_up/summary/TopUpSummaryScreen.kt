/*
 * Loads a top-up summary for the given args once, then shows it in a popup form whose confirm
 * action submits the top-up for cardId. Two view model states drive the screen: the summary
 * request decides between the form, an update prompt and a retry sheet, while the confirm request
 * ends the flow or reports failure. The local showError flag is the only thing that opens or
 * closes the error sheet.
 */
package com.mivetix.cards.presentation.ui.screen.top_up.summary

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.top_up.summary.TopUpSummaryItem
import com.mivetix.cards.presentation.ui.component.SQErrorModalComponent
import com.mivetix.cards.presentation.ui.view.SQPopup
import com.mivetix.cards.presentation.ui.view.SQToastType
import com.mivetix.cards.presentation.ui.view.ToastMessage
import org.koin.androidx.compose.koinViewModel

@Composable
fun TopUpSummaryScreen(
    modifier: Modifier = Modifier,
    pageTitle: String,
    cardId: Long,
    args: TopUpSummaryItem,
    model: TopUpSummaryViewModel = koinViewModel(),
    onAppUpdateRequired: () -> Unit,
    onConfirmed: () -> Unit,
    onQuit: () -> Unit,
) {
    // Error handling
    val errorSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { false },
    )

    // Set true when loading the summary fails; the sheet refuses gesture dismissal, so it hides
    // only when this flag returns to false.
    var showError by remember { mutableStateOf(false) }

    // States collect
    val topUpSummaryRequest by model.topUpSummary.collectAsState()
    val confirmTopUpRequest by model.confirmTopUpRequest.collectAsState()

    // Effects
    LaunchedEffect(Unit) { model.getExchangeRate(args) }

    // Keyed on showError so every change reruns show or hide.
    LaunchedEffect(key1 = showError, block = {
        if (showError) errorSheetState.show() else errorSheetState.hide()
    })

    confirmTopUpRequest?.let {
        if (it !is Resource.Loading) {
            // Success calls onConfirmed, an AppUpdateRequired error calls onAppUpdateRequired, and
            // any other error renders the default error toast.
            when (it) {
                is Resource.Success -> onConfirmed()
                is Resource.Error -> it.exception.takeIf { exception -> exception is CardExceptions.AppUpdateRequired }
                    ?.run { onAppUpdateRequired() }
                    ?: ToastMessage(
                        messageId = R.string.cards_error_an_error_occurred_default,
                        type = SQToastType.ERROR,
                    )
                else -> {}
            }
        }
        // A settled result is cleared after handling; Loading stays so the form keeps its
        // isLoading state.
        if (it !is Resource.Loading) model.clearConfirmTopUpRequestState()
    }

    topUpSummaryRequest?.apply {
        if (this is Resource.Error) {
            // AppUpdateRequired leaves through the update callback; any other exception opens the
            // retry sheet.
            exception.takeIf { it is CardExceptions.AppUpdateRequired }?.run {
                onAppUpdateRequired()
            } ?: run { showError = true }
        } else if (this is Resource.Loading || this is Resource.Success) {
            // The form needs data, so a Loading state without data renders nothing.
            data?.let {
                SQPopup(onDismissRequest = onQuit) {
                    TopUpSummaryFormScreen(
                        modifier = modifier,
                        pageTitle = pageTitle,
                        item = it,
                        isLoading = confirmTopUpRequest is Resource.Loading,
                        onTopUpConfirm = { model.confirmTopUp(cardId) },
                        onQuit = onQuit,
                    )
                }
            }
        }
    }

    // Error handling rendering
    SQErrorModalComponent(sheetState = errorSheetState) {
        // Retrying hides the sheet and fetches again with the same args.
        showError = false
        model.getExchangeRate(args)
    }
}
