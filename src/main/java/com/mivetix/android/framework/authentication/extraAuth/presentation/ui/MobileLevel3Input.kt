/*
 * Shows a challenge from the view model and reports whether the user confirmed it or rejected it.
 * The challenge result is collected from model.challenge as Compose state. While that result is
 * null, a spinner is shown. A failed result, or a successful result that holds null, raises a
 * ServiceUnavailableException event. A successful result draws MobileLevel3Challenge, whose
 * confirm and reject actions collect flows from the model. Any error goes into one shared error
 * state that ErrorMessageDialog draws.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.mivetix.android.framework.common.exception.ServiceUnavailableException
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.helper.Event
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3Item
import com.mivetix.android.framework.mobileLevel3.presentation.states.active.MobileLevel3Challenge
import com.mivetix.android.framework.mobileLevel3.presentation.viewModel.MobileLevel3ViewModel

import extraAuth.model.exception.ExtraAuthenticationFailedException

import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * onResult gets true after a successful confirm and false after a successful reject, while
 * onDismiss is called by the back key and by the dialog.
 */
@Composable
fun MobileLevel3Input(
    model: MobileLevel3ViewModel = koinViewModel(),
    onResult: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // The scope is tied to this composition, so confirm or reject collection launched in it stops
    // when the composable leaves.
    val scope = rememberCoroutineScope()
    // The initial value null is what selects the loading branch until the first result arrives.
    val challengeState: State<Result<Ml3Item>?> = model.challenge.collectAsState(null)
    // Kept in remembered state so that setting it recomposes and passes the new event to the
    // dialog at the end.
    var error: Event<Exception>? by remember { mutableStateOf(null) }

    BackHandler { onDismiss() }

    when {
        // The branches are checked in order, so the later !! calls only run once null has been
        // ruled out.
        challengeState.value == null -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = SQTheme.colors.core02)
            }
        }

        challengeState.value!!.isFailure -> {
            // Keyed on the result, so the error event is created once for each new result and not
            // on every recomposition.
            LaunchedEffect(challengeState.value) { error = Event(ServiceUnavailableException()) }
        }

        challengeState.value!!.isSuccess -> {
            // A success that holds null falls to the run block below and is treated like a
            // failure.
            challengeState.value!!.getOrNull()?.let { challenge ->
                MobileLevel3Challenge(
                    challenge = challenge,
                    onConfirmChallenge = {
                        scope.launch {
                            // requireNotNull throws inside the launched coroutine when action is
                            // null, before confirm is called.
                            model.confirm(challenge = challenge.challenge, action = requireNotNull(challenge.action))
                                .collect { state ->
                                    when (state) {
                                        is UiState.Error -> {
                                            // A new Event is built each time, so a repeated
                                            // failure sets a fresh value.
                                            error = Event(state.exception)
                                        }

                                        UiState.Loading -> {
                                            // Do nothing
                                        }

                                        is UiState.Success -> {
                                            onResult(true)
                                        }
                                    }
                                }
                        }
                    },
                    onRejectChallenge = {
                        scope.launch {
                            model.reject(challenge = challenge.challenge)
                                .collect { state ->
                                    when (state) {
                                        is UiState.Error -> {
                                            error = Event(state.exception)
                                        }

                                        UiState.Loading -> {
                                            // Do nothing
                                        }

                                        is UiState.Success -> {
                                            // A successful reject is reported as false, the same
                                            // way a successful confirm is reported as true.
                                            onResult(false)
                                        }
                                    }
                                }
                        }
                    }
                )
            } ?: run { LaunchedEffect(challengeState.value) { error = Event(ServiceUnavailableException()) } }
        }
    }

    // Drawn in every branch, so errors from loading, confirm and reject all show in this one
    // dialog.
    ErrorMessageDialog(
        event = error,
        blackList = listOf(ExtraAuthenticationFailedException::class.java),
        onDismiss = onDismiss
    )
}
