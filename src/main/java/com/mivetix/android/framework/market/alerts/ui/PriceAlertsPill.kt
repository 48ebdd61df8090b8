/*
 * Shows the price alerts screen. PriceAlertsPill collects the view model's UI state, starting from
 * Loading, and hands it to BaseAlertsPill with Alert as the alertItem row builder. Taps to add,
 * edit or open a quote go back to the host through callbacks. Refresh, permission, status and
 * delete requests go to the view model, and their results are observed once with no handling.
 * Deleting takes two steps: the delete button stores the item, which shows a confirmation dialog,
 * and confirming deletes that stored item.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.ConfirmationDialog
import com.mivetix.android.framework.common.ui.SQSwitch
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.ui.model.PriceAlertItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun PriceAlertsPill(
    modifier: Modifier = Modifier,
    priceAlertsViewModel: PriceAlertsViewModel = koinViewModel(),
    onAddClick: () -> Unit,
    onEditClick: (PriceAlertItem) -> Unit,
    onQuoteClick: (String) -> Unit,
    onBackPressed: () -> Unit,
) {
    // While this composable is in composition, system back goes to onBackPressed instead of the
    // default back behaviour.
    BackHandler { onBackPressed() }

    // The lifecycle owner is read here during composition because the callbacks below run later,
    // outside composition. There they bind each observeResourceOnce call to this screen's
    // lifecycle.
    val lifecycleOwner = LocalLifecycleOwner.current
    // With the library default, collection pauses while the lifecycle is below STARTED. Until the
    // first emission the screen shows Loading.
    val state by priceAlertsViewModel.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)
    // A non-null value means a deletion is waiting for confirmation. rememberSaveable keeps the
    // pending item through activity recreation, so the dialog reappears.
    var priceAlertToDelete by rememberSaveable { mutableStateOf<PriceAlertItem?>(null) }

    // Reports this screen to the tracker under the price alerts entry.
    TrackerEffect(TrackerScreenItem.Market.Alerts.Price)

    BaseAlertsPill(
        sectionName = stringResource(R.string.sq_price_alert),
        uiState = state,
        modifier = modifier,
        onRefresh = { priceAlertsViewModel.refreshPriceAlerts() },
        onAddClick = onAddClick,
        onNotificationsStateChange = { isAllowed ->
            priceAlertsViewModel.setPriceAlertsAllowed(isAllowed)
                .observeResourceOnce(lifecycleOwner) {
                    // no-op
                }
        },
        alertItem = { alertItem, isInEditMode ->
            Alert(
                item = alertItem,
                isInEditMode = isInEditMode,
                modifier = Modifier
                    .padding(start = SQTheme.spacings.baseline)
                    .padding(vertical = SQTheme.spacings.small)
                    .padding(end = SQTheme.spacings.small),
                onAlertClick = { onQuoteClick(alertItem.stockKey) },
                onEditClick = { onEditClick(alertItem) },
                onDeleteClick = { priceAlertToDelete = alertItem },
                onAlertStateChange = { newStatus ->
                    priceAlertsViewModel.updatePriceAlertStatus(alertItem, newStatus)
                        .observeResourceOnce(lifecycleOwner) {
                            // no-op
                        }
                },
            )
        }
    )

    // The dialog is visible exactly while priceAlertToDelete is set. checkNotNull throws if
    // onConfirm runs after the state was cleared. Only onDismiss resets the state here.
    ConfirmationDialog(
        titleRes = 0,
        textRes = R.string.sq_remove_alert,
        isVisible = priceAlertToDelete != null,
        onConfirm = {
            priceAlertsViewModel.deletePriceAlert(checkNotNull(priceAlertToDelete))
                .observeResourceOnce(lifecycleOwner) {
                    // no-op
                }
        },
        onDismiss = { priceAlertToDelete = null },
    )
}

/**
 * Draws one alert row showing name, trigger and status. In edit mode the row ends with edit and
 * delete buttons; otherwise it ends with an activation switch. The row click opens the quote only
 * outside edit mode.
 */
@Composable
private fun Alert(
    item: PriceAlertItem,
    isInEditMode: Boolean,
    modifier: Modifier = Modifier,
    onAlertClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onAlertStateChange: (Boolean) -> Unit,
) {
    // clickable comes before then(modifier), so the caller's padding lies inside the touch area.
    // animateContentSize smooths the width change when edit mode swaps the trailing controls.
    Row(
        modifier = Modifier
            .animateContentSize()
            .clickable(enabled = !isInEditMode, onClick = onAlertClick)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the trailing controls leave, pushing them
        // to the end of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = item.name,
                style = SQTheme.typography.footnoteRegular
            )
            Text(
                text = item.trigger,
                style = SQTheme.typography.bodyRegular
            )
            // Both the label and its colour come from the status, so every status value needs a
            // labelRes and a getColor result.
            Text(
                text = stringResource(item.status.labelRes),
                color = item.status.getColor(),
                style = SQTheme.typography.footnoteRegular
            )
        }
        if (isInEditMode) {
            // Icon takes its tint from LocalContentColor, so providing secondary here tints both
            // buttons alike.
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.secondary) {
                IconButton(
                    content = {
                        Icon(
                            imageVector = Icons.Outlined.Edit,
                            contentDescription = "Edit",
                        )
                    },
                    onClick = onEditClick
                )
                IconButton(
                    content = {
                        Icon(
                            imageVector = Icons.Outlined.Delete,
                            contentDescription = "Delete",
                        )
                    },
                    onClick = onDeleteClick
                )
            }
        } else {
            // Only ACTIVATED shows the switch as on. The toggled value goes to onAlertStateChange,
            // which PriceAlertsPill passes to updatePriceAlertStatus.
            SQSwitch(checked = item.status == PriceAlertItem.Status.ACTIVATED, onCheckedChange = onAlertStateChange)
        }
    }
}
