/*
 * Builds a scrollable screen where the user switches notification alert services on and off.
 * ManageNotifications collects the view model's notificationsSections flow and branches on its
 * UiState: a loading message, an error message, or the section list. The section list is handed to
 * NotificationsSections, which draws the switches and reports each toggle back through a callback.
 * The screen turns that callback into a setAlertsAllowed call on the same view model. The close
 * icon and the notifications-disabled card are drawn above the state branch, so they appear in
 * every state.
 */
package com.mivetix.android.framework.notifications.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import org.koin.androidx.compose.koinViewModel
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.ErrorMessage
import com.mivetix.android.framework.common.ui.LabeledSwitch
import com.mivetix.android.framework.common.ui.LoadingMessage
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.ui.model.AlertServiceItem
import com.mivetix.android.framework.notifications.ui.model.NotificationsSectionItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

/**
 * The view model is resolved through Koin unless one is passed in, and the background defaults to
 * the theme's background colour. onCloseClick is invoked only by the close icon.
 */
@Composable
fun ManageNotifications(
    modifier: Modifier = Modifier,
    manageNotificationsViewModel: ManageNotificationsViewModel = koinViewModel(),
    backgroundColor: Color = MaterialTheme.colors.background,
    onCloseClick: () -> Unit,
) {
    TrackerEffect(item = TrackerScreenItem.Profile.ManageNotifications)
    Column(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The lifecycle owner is read here during composition because the toggle lambda runs
        // later, outside composition, where CompositionLocals cannot be read.
        val owner = LocalLifecycleOwner.current
        // UiState.Loading is the initial value, so the loading message shows until the flow first
        // emits.
        val state by manageNotificationsViewModel.notificationsSections.collectAsState(UiState.Loading)

        CloseIcon(
            modifier = Modifier
                .align(Alignment.End),
            onClick = onCloseClick,
        )

        NotificationsDisabledCard(
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(bottom = SQTheme.spacings.baseline)
        )

        // Binding the state to uiState lets the branches smart-cast it to read data or exception;
        // any other UiState variant draws nothing below the card.
        when(val uiState = state) {
            is UiState.Loading -> LoadingMessage(Modifier.fillMaxWidth())
            is UiState.Success -> {
                NotificationsSections(
                    uiState.data,
                    onNotificationsStateChange = { alertService, alertServiceState ->
                        manageNotificationsViewModel.setAlertsAllowed(alertService, alertServiceState).observeResourceOnce(owner){}
                    }
                )
            }
            is UiState.Error -> ErrorMessage(uiState.exception, Modifier.fillMaxWidth())
            else -> {}
        }
    }
}

/**
 * Draws one card per section, each with a header and one labeled switch per alert status; toggles
 * are passed up as the service and its new checked value.
 */
@Composable
private fun NotificationsSections(
    sections: List<NotificationsSectionItem>,
    onNotificationsStateChange: (AlertServiceItem, Boolean) -> Unit,
) {
    // Cards follow list order, and an empty list draws nothing.
    sections.forEach { section ->
        Card(
            modifier = Modifier
                .padding(bottom = SQTheme.spacings.baseline)
                .padding(horizontal = SQTheme.spacings.baseline),
            elevation = CardDefaults.noElevation()
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier
                        .padding(horizontal = SQTheme.spacings.baseline)
                        .padding(top = SQTheme.spacings.baseline),
                    text = stringResource(section.id.labelRes),
                    style = SQTheme.typography.footnoteRegular,
                )
                section.alertStatus.forEachIndexed { index, option ->
                    LabeledSwitch(
                        label = stringResource(option.service.labelRes),
                        modifier = Modifier
                            .run {
                                // Only the first switch gets extra top padding to separate it from
                                // the header. With three options, index 0 is padded and indexes 1
                                // and 2 keep the unchanged modifier.
                                if (index == 0)
                                    padding(top = SQTheme.spacings.small)
                                else
                                    this
                            },
                        subLabel = option.service.subLabelRes.takeIf { it != 0 }?.let {
                            stringResource(it)
                        },
                        checked = option.active,
                        onCheckedChange = { onNotificationsStateChange(option.service, it)}
                    )
                }
            }
        }
    }
}
