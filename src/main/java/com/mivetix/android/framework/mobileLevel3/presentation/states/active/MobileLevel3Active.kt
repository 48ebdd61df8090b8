/*
 * Renders the screen shown while Mobile Level 3 is active: a top bar, the notifications-disabled
 * card, and then either a pending challenge or a no-challenge info panel. The challenge comes from
 * a flow of Result values that is collected only while the lifecycle is resumed. A separate event,
 * when it carries true, shows a long success snackbar through the scaffold. Confirm, reject and
 * back clicks pass straight to the caller's lambdas; this screen keeps no state of its own beyond
 * the scaffold and collected values.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.active

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.common.ui.SQSnackbarHost
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.SQSnackbarType
import com.mivetix.android.framework.helper.Event
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3ChallengeActionItem
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3ChallengeItem
import com.mivetix.android.framework.mobileLevel3.presentation.model.Ml3Item
import com.mivetix.android.framework.mobileLevel3.presentation.view.MobileLevel3TopBar
import com.mivetix.android.framework.notifications.ui.NotificationsDisabledCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Snackbar host slot showing snackbars in the app's own style
private val MobileLevel3ActiveSnackbarHost: @Composable (SnackbarHostState) -> Unit = {
    SQSnackbarHost(it)
}

@Composable
fun MobileLevel3Active(
    challengeFlow: Flow<Result<Ml3Item>>,
    event: Event<Boolean>?,
    learnMoreLink: String,
    onConfirmChallenge: (Ml3Item) -> Unit,
    onRejectChallenge: (Ml3Item) -> Unit,
    onBackClick: () -> Unit,
) {
    val snackbarState = rememberScaffoldState()
    // The value starts as null before the first emission. Collection stops when the lifecycle
    // drops below RESUMED, and the last collected value stays in place until collection resumes.
    val failureOrItem =
        challengeFlow.collectAsStateWithLifecycle(
            initialValue = null,
            minActiveState = Lifecycle.State.RESUMED,
        ).value
    // getOrNull turns a failed Result into null, so a failure renders the same as having no
    // emission yet: both show MobileLevel3NoChallenge.
    val challenge = failureOrItem?.getOrNull()
    // Resolved during composition because stringResource is a composable and cannot be called
    // inside the LaunchedEffect coroutine.
    val snackbarText = stringResource(R.string.sq_l3_activated_snackbar)
    // Keyed on the event, so the effect restarts only when the event changes to a value not equal
    // to the previous one. A recomposition with the same event does not show the snackbar again.
    LaunchedEffect(event) {
        // Only show the snackbar when the event carries a positive value
        if (event?.value != true) return@LaunchedEffect
        // showSnackbar suspends until the snackbar is dismissed or times out. If the event key
        // changes first, this coroutine is cancelled and the current snackbar is cleared.
        snackbarState.snackbarHostState.showSnackbar(
            snackbarText,
            SQSnackbarType.Success().actionLabel,
            SnackbarDuration.Long,
        )
    }

    // Passing snackbarState here links its snackbarHostState, which the effect above uses, to the
    // host drawn by the scaffold.
    Scaffold(
        scaffoldState = snackbarState,
        snackbarHost = { SnackbarHost(it) },
        backgroundColor = SQTheme.colors.background,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MobileLevel3TopBar(onBackClick = onBackClick)
            Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
            NotificationsDisabledCard(Modifier.padding(horizontal = SQTheme.spacings.baseline))
            Spacer(modifier = Modifier.height(SQTheme.spacings.baseline))
            // Chooses the panel only from whether an Ml3Item exists. A present item with a null
            // action still goes to MobileLevel3Challenge.
            if (challenge == null) {
                MobileLevel3NoChallenge(learnMoreLink = learnMoreLink)
            } else {
                MobileLevel3Challenge(
                    challenge = challenge,
                    onConfirmChallenge = onConfirmChallenge,
                    onRejectChallenge = onRejectChallenge,
                )
            }
        }
    }
}

@Preview
@Composable
private fun MobileLevel3ActivePreview() {
    // Feeds a single successful Result so the preview renders the challenge branch rather than the
    // no-challenge panel.
    MobileLevel3Active(
        challengeFlow = flowOf(
            Result.success(
                Ml3Item(
                    Ml3ChallengeItem("", "", ""),
                    Ml3ChallengeActionItem("", "", "Please confirm", "Test2"),
                )
            )
        ),
        event = null,
        learnMoreLink = "",
        onConfirmChallenge = {},
        onRejectChallenge = {},
        onBackClick = {},
    )
}
