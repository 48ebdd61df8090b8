/*
 * Shows a warning card, with a button that opens the system notification settings, while the view
 * model reports app notifications as disabled. The public composable collects the view model's
 * enabled flag and calls refreshareAppNotificationsEnabled on every ON_RESUME, so a change made in
 * system settings appears when the user returns. It passes only a visibility flag to the private
 * overload. That overload builds the click handler that starts the settings intent, and the
 * stateless content composable lays out the text and button.
 */
package com.mivetix.android.framework.notifications.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.listener.LifecycleEventListener
import org.koin.androidx.compose.koinViewModel

@Composable
fun NotificationsDisabledCard(
    modifier: Modifier = Modifier,
    manageNotificationsViewModel: ManageNotificationsViewModel = koinViewModel()
) {
    // The initial value is null, meaning the state is not yet known, until the flow emits.
    val state = manageNotificationsViewModel.areAppNotificationsEnabled.collectAsState(null)
    LifecycleEventListener(
        onEvent = {
            when (it) {
                Lifecycle.Event.ON_RESUME -> {
                    manageNotificationsViewModel.refreshareAppNotificationsEnabled()
                }
                else -> {}
            }
        }
    )
    // The card is visible only when the value is exactly false: null (unknown) and true both hide
    // it, so the card does not flash before the first emission.
    NotificationsDisabledCard(
        visible = state.value == false,
        modifier = modifier
    )
}

@Composable
private fun NotificationsDisabledCard(
    visible: Boolean,
    modifier: Modifier = Modifier,
    manageNotificationsViewModel: ManageNotificationsViewModel = koinViewModel()
) {
    // When hidden, nothing is emitted at all, so the modifier is not applied and the card takes no
    // space.
    if (visible) {
        // The context is read during composition because the click lambda runs outside
        // composition, where CompositionLocals cannot be read.
        val context = LocalContext.current

        NotificationsDisabledCardContent(
            modifier = modifier,
            onShowAppSettingsClick = {
                val intent = manageNotificationsViewModel.getNotificationSettingsIntent(context)
                context.startActivity(intent)
            }
        )
    }
}

@Composable
private fun NotificationsDisabledCardContent(
    modifier: Modifier = Modifier,
    onShowAppSettingsClick: () -> Unit,
) {
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation()
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(id = R.string.sq_notifications_disabled_warning),
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
                color = MaterialTheme.colors.error,
                style = SQTheme.typography.bodyRegular
            )
            // The button is aligned to the end edge of the column, below the left-aligned warning
            // text.
            TextButton(
                onClick = onShowAppSettingsClick,
                modifier = Modifier
                    .padding(
                        top = SQTheme.spacings.small,
                        end = SQTheme.spacings.small
                    )
                    .align(Alignment.End),
                content = { ArrowTextContent(text = stringResource(R.string.sq_show_app_notification_settings)) }
            )
        }
    }
}
