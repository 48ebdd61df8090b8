/*
 * Shows the user's news alerts inside the shared alerts pill and lets them remove one after a
 * confirmation step. NewsAlertsPill collects the view model's UI state and hands it to
 * BaseAlertsPill, which renders each item through Alert. Tapping an item's delete button stores
 * that item in saveable state, and a non-null stored item makes ConfirmationDialog visible.
 * Confirming sends the stored item to the view model's delete call, while dismissing clears it.
 * Refresh and notification-toggle events from the pill are forwarded to the view model as well.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.ConfirmationDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.ui.model.NewsAlertItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

@Composable
fun NewsAlertsPill(
    modifier: Modifier = Modifier,
    newsAlertsViewModel: NewsAlertsViewModel = koinViewModel(),
    onAddClick: () -> Unit,
    onBackPressed: () -> Unit
) {
    // While this composable is in composition, system back presses go to onBackPressed instead of
    // the default back handling.
    BackHandler { onBackPressed() }

    // Captured during composition because the click callbacks below run outside it and need an
    // owner for observeResourceOnce.
    val lifecycleOwner = LocalLifecycleOwner.current
    // UiState.Loading is shown until the first emission, and collection pauses while the lifecycle
    // is below STARTED.
    val uiState by newsAlertsViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)

    // A null value means no deletion is pending. rememberSaveable keeps a pending choice across
    // configuration changes, so NewsAlertItem must be storable by the default saver.
    var alertToDelete by rememberSaveable { mutableStateOf<NewsAlertItem?>(null) }

    TrackerEffect(TrackerScreenItem.Market.Alerts.News)

    // The result of the notifications call is observed once with an empty handler, so no outcome
    // is shown here.
    BaseAlertsPill(
        sectionName = stringResource(id = R.string.sq_news_alert),
        uiState = uiState,
        modifier = modifier,
        onRefresh = { newsAlertsViewModel.refreshNewsAlerts() },
        onAddClick = onAddClick,
        onNotificationsStateChange = { newsAlertsViewModel.setNewsAlertsAllowed(it).observeResourceOnce(lifecycleOwner) {} },
        alertItem = { alert, isInEditMode ->

            Alert(
                alert = alert,
                isInEditMode = isInEditMode,
                modifier = Modifier
                    .padding(start = SQTheme.spacings.baseline)
                    .padding(vertical = SQTheme.spacings.small)
                    .padding(end = SQTheme.spacings.small),
                onDeleteClick = {
                    alertToDelete = alert
                }
            )
        }
    )

    // The dialog's visibility comes only from alertToDelete. checkNotNull raises
    // IllegalStateException if confirmation runs while no alert is pending.
    ConfirmationDialog(
        0,
        textRes = R.string.sq_remove_alert,
        isVisible = alertToDelete != null,
        onConfirm = {
            val objectToUnfollow = checkNotNull(alertToDelete)
            newsAlertsViewModel.deleteNewsAlert(objectToUnfollow).observeResourceOnce(lifecycleOwner) {}
        },
        onDismiss = { alertToDelete = null }
    )
}

/**
 * Renders one alert row with its title and language, plus a delete button that appears only in
 * edit mode.
 */
@Composable
private fun Alert(
    alert: NewsAlertItem,
    isInEditMode: Boolean,
    modifier: Modifier = Modifier,
    onDeleteClick: () -> Unit
) {
    // animateContentSize smooths the row's size change when the delete button appears or
    // disappears as edit mode toggles.
    Row(
        modifier = modifier.animateContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text column takes all remaining width, which keeps the optional delete button at the
        // row's end.
        Column(Modifier.weight(1f)) {
            Text(
                text = alert.title,
                style = SQTheme.typography.footnoteRegular
            )
            Text(
                text = alert.language,
                style = SQTheme.typography.footnoteRegular
            )
        }

        if (isInEditMode) {
            // The delete button may stay smaller than the minimum touch target
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.secondary,
                LocalMinimumInteractiveComponentEnforcement provides false
            ) {
                IconButton(
                    onClick = onDeleteClick,
                    modifier = Modifier
                        .padding(
                            end = SQTheme.spacings.xSmall
                        )
                ) {
                    // The icon reuses the dialog's remove-alert string as its accessibility
                    // description, and its tint comes from the secondary content color provided
                    // above.
                    Icon(
                        painter = painterResource(
                            id = R.drawable.ic_native_minus_circle
                        ),
                        contentDescription = stringResource(id = R.string.sq_remove_alert),
                        modifier = Modifier.size(SQTheme.iconSize.medium),
                    )
                }
            }
        }
    }
}
