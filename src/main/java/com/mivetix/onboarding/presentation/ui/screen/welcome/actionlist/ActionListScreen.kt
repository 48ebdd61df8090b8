/*
 * Builds the onboarding action list screen on top of OnboardingSurface, with a header holding back
 * and logout buttons, an error view, pull-to-refresh and a scrolling list. One value,
 * data?.contentState.isLoading(), drives both the refresh indicator and the choice between shimmer
 * placeholders and real rows. When not loading, the list shows one row per action in data.actions,
 * followed by an account-ready button if onboarding is flagged complete. The screen keeps no state
 * of its own and passes every user action out through its callbacks. The previews feed it sample
 * ActionListData in loading, started, waiting and complete states.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingPullRefresh
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.AccountReadyButton
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingAction
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionShimmer

/**
 * Height in dp for each shimmer placeholder only. Real action rows get no height from this screen.
 */
private const val ACTION_HEIGHT = 90

/**
 * Fixed count of placeholder rows shown while loading, whatever number of actions later arrives.
 */
private const val SHIMMER_LOADING_ACTIONS_COUNT = 5

/**
 * The body is a single expression returning OnboardingSurface's result. Each callback defaults to
 * a no-op, so callers and previews may omit any of them. errorData goes unchanged to ErrorView.
 */
@Composable
fun ActionListScreen(
    data: ActionListData?,
    errorData: ErrorData? = null,
    onRefresh: () -> Unit = {},
    onAccountReady: () -> Unit = {},
    onLogout: () -> Unit = {},
    onItemSelected: (item: OnboardingActionItem) -> Unit = {},
    onBack: () -> Unit = {},
) = OnboardingSurface(
    headerBar = {
        HeaderBar(
            title = stringResource(id = R.string.onboarding_action_header_title),
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
            },
            actions = {
                IconButton(onClick = onLogout) {
                    Icon(imageVector = Icons.Default.ExitToApp, contentDescription = null)
                }
            },
        )
    },
    errorView = { ErrorView(data = errorData) },
    pullRefresh = OnboardingPullRefresh(
        isRefreshing = data?.contentState.isLoading(),
        onRefresh = onRefresh,
    ),
    content = {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 16 dp spacing also applies between the last action and the ready button. The 48
            // dp bottom padding leaves space after the final row when the list is scrolled to the
            // end.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                contentPadding = PaddingValues(bottom = 48.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // This check wins over any actions present: during a reload the existing rows are
                // replaced by placeholders. Because it is the same expression as isRefreshing, the
                // pull-refresh indicator and the shimmer rows always appear together. If data is
                // null and not loading, the list has no rows.
                if (data?.contentState.isLoading()) {
                    // Placeholder rows while the actions are being loaded
                    items(SHIMMER_LOADING_ACTIONS_COUNT) {
                        OnboardingActionShimmer(modifier = Modifier.height(ACTION_HEIGHT.dp))
                    }
                } else if (data != null) {
                    // No key is given, so rows are tracked by position. Each click reports the
                    // exact item object from the list.
                    items(data.actions) { action ->
                        OnboardingAction(
                            item = action,
                            onClick = { onItemSelected(action) },
                        )
                    }
                    // Comparing with true makes a null flag behave like false. The button is added
                    // after all actions, so with an empty action list it is the only row.
                    if (data.isOnboardingCompleted == true) {
                        item {
                            AccountReadyButton(onClick = onAccountReady)
                        }
                    }
                }
            }
        }
    },
)

/**
 * Content-state preview with five action subtypes covering NEW, IN_PROGRESS and COMPLETED
 * statuses. Each item reuses its title string as its message, except the clarification item, which
 * has a literal title.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    val items = arrayOf(
        OnboardingActionItem.SignContracts(
            titleStringRes = R.string.onboarding_action_sign_contracts,
            messageStringRes = R.string.onboarding_action_sign_contracts,
            status = OnboardingActionItem.Status.NEW,
            estimatedDuration = null,
        ),
        OnboardingActionItem.OnlineIdentification(
            titleStringRes = R.string.onboarding_action_online_identification,
            messageStringRes = R.string.onboarding_action_online_identification,
            status = OnboardingActionItem.Status.COMPLETED,
            estimatedDuration = 1,
        ),
        OnboardingActionItem.ProofOfResidence(
            titleStringRes = R.string.onboarding_action_proof_of_residence,
            messageStringRes = R.string.onboarding_action_proof_of_residence,
            status = OnboardingActionItem.Status.COMPLETED,
            estimatedDuration = 5,
        ),
        OnboardingActionItem.FirstDeposit(
            titleStringRes = R.string.onboarding_action_first_deposit,
            messageStringRes = R.string.onboarding_action_first_deposit,
            status = OnboardingActionItem.Status.IN_PROGRESS,
            estimatedDuration = 3,
        ),
        OnboardingActionItem.Clarification(
            title = "Customer Care Clarification",
            messageStringRes = R.string.onboarding_action_item_clarification_call_customer_care_message,
            status = OnboardingActionItem.Status.COMPLETED,
            clarificationId = "12L"
        )
    )

    // No callbacks are passed, so every button and row tap in this preview does nothing.
    ActionListScreen(
        data = ActionListData(
            contentState = ContentState.CONTENT,
            descriptionStringRes = R.string.onboarding_action_screen_description_started,
            actions = listOf(*items),
        ),
    )
}

/**
 * Shows five shimmer rows. The empty action list never affects the output, because the loading
 * branch is taken first.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewLoading() {
    ActionListScreen(
        data = ActionListData(
            contentState = ContentState.LOADING,
            logoDrawableRes = R.drawable.mivetix_welcome_background,
            descriptionStringRes = R.string.onboarding_action_screen_description_initial,
            actions = emptyList(),
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewWaiting() {
    // Empty actions with isOnboardingCompleted set, so the ready button is the only row. The logo
    // and description fields are not read by ActionListScreen.
    ActionListScreen(
        data = ActionListData(
            contentState = ContentState.CONTENT,
            logoDrawableRes = R.drawable.mivetix_time_background,
            descriptionStringRes = R.string.onboarding_action_screen_description_waiting,
            actions = emptyList(),
            isOnboardingCompleted = true,
        ),
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewComplete() {
    // Same rows as the waiting preview. Only the logo and description fields differ, and ActionListScreen reads
    // neither.
    ActionListScreen(
        data = ActionListData(
            contentState = ContentState.CONTENT,
            logoDrawableRes = R.drawable.mivetix_success_background,
            descriptionStringRes = R.string.onboarding_account_ready_description,
            actions = emptyList(),
            isOnboardingCompleted = true,
        ),
    )
}
