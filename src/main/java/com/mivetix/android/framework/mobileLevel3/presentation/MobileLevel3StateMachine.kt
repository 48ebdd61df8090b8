/*
 * Renders the Mobile Level 3 screen by choosing, from the status flags, between the
 * active-challenge view, an activation or transfer prompt, or no content. It waits for the view
 * model's learn more link before showing anything. Confirm and reject actions run view model flows
 * in a composition-scoped coroutine, and each emitted result goes through processResult, which
 * calls onBackClick only on success.
 */
package com.mivetix.android.framework.mobileLevel3.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DeviceItem
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DevicesItem
import com.mivetix.android.framework.mobileLevel3.presentation.states.active.MobileLevel3Active
import com.mivetix.android.framework.mobileLevel3.presentation.states.canActivate.MobileLevel3ActivationInfo
import com.mivetix.android.framework.mobileLevel3.presentation.viewModel.MobileLevel3ViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import kotlinx.coroutines.launch

@Composable
internal fun MobileLevel3StateMachine(
    mobileLevel3ViewModel: MobileLevel3ViewModel,
    mobileLevel3Status: MobileLevel3DevicesItem,
    onManualActivation: () -> Unit,
    onTransfer: (List<MobileLevel3DeviceItem>) -> Unit,
    onBackClick: () -> Unit
) {
    // Coroutines launched from this scope are cancelled when the composable leaves composition, so
    // an unfinished confirm or reject collection stops with the screen.
    val coroutineScope = rememberCoroutineScope()
    val learnMoreUrl by mobileLevel3ViewModel.learnMoreLink.collectAsState(initial = null)

    // Nothing is shown while the learn more link is null
    learnMoreUrl?.let { learnMoreUrl ->
        val learnMoreUrl = stringResource(id = learnMoreUrl)

        // System back presses go to the same onBackClick callback as the on-screen back actions.
        BackHandler(onBack = { onBackClick() })

        TrackerEffect(item = TrackerScreenItem.Account.MobileLevel3)

        when {
            // The active check comes first, so an active device shows challenges even if the
            // activate or transfer flags are also set.
            mobileLevel3Status.isMobileLevel3Active -> {
                MobileLevel3Active(
                    challengeFlow = mobileLevel3ViewModel.challenge,
                    event = mobileLevel3ViewModel.getShowSnackbar(),
                    learnMoreLink = learnMoreUrl,
                    onConfirmChallenge = { challenge ->
                        coroutineScope.launch {
                            // requireNotNull throws inside the launched coroutine if the challenge
                            // has no action, so confirm is never called without one.
                            mobileLevel3ViewModel.confirm(
                                challenge = challenge.challenge,
                                action = requireNotNull(challenge.action)
                            ).collect {
                                processResult(it, onBackClick)
                            }
                        }
                    },
                    onRejectChallenge = { challenge ->
                        coroutineScope.launch {
                            mobileLevel3ViewModel.reject(
                                challenge = challenge.challenge
                            ).collect {
                                processResult(it, onBackClick)
                            }
                        }
                    },
                    onBackClick = onBackClick
                )
            }

            // Reached only when not active; with neither flag set the screen stays empty apart
            // from back handling and tracking.
            !mobileLevel3Status.canActivateMobileL3 && !mobileLevel3Status.canTransferMobileL3 -> {
                // no content to display
            }

            else -> {
                MobileLevel3ActivationInfo(
                    learnMoreLink = learnMoreUrl,
                    onActivate = {
                        if (mobileLevel3Status.canActivateMobileL3) {
                            onManualActivation()
                        } else {
                            onTransfer(mobileLevel3Status.devices)
                        }
                    },
                    onBackClick = onBackClick
                )
            }
        }
    }
}

/**
 * Called for every value the confirm or reject flow emits; Error and Loading leave the screen
 * unchanged, and only Success calls onBackClick.
 */
private fun processResult(result: UiState<Unit>, onBackClick: () -> Unit) {
    when (result) {
        is UiState.Error -> {

        }

        UiState.Loading -> {

        }

        is UiState.Success -> {
            onBackClick()
        }
    }
}
