/*
 * Renders an alerts section from a UiState. An empty list shows a placeholder card; otherwise it
 * shows a notifications-disabled card, a notifications switch and a card holding a lazy list of
 * alerts. An add button slides in at the bottom end. BaseAlertsPill destructures the loaded
 * AlertsItem into the alert list, the notifications-allowed flag and the info-button flag, and it
 * passes each alert with the current edit-mode flag to the caller's alertItem slot. AlertList owns
 * the edit-mode and info-dialog flags, and the title row reads and writes them through
 * MutableState adapters built by stateOf.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.common.extensions.itemsBottomRounded
import com.mivetix.android.framework.common.ui.AnimatedIcon
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQSwitch
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.alerts.ui.model.AlertsItem
import com.mivetix.android.framework.notifications.ui.NotificationsDisabledCard
import com.mivetix.android.framework.R

@Composable
public fun <T> BaseAlertsPill(
    sectionName: String,
    uiState: UiState<AlertsItem<T>>,
    modifier: Modifier = Modifier,
    onRefresh: () -> Unit,
    onAddClick: () -> Unit,
    onNotificationsStateChange: (Boolean) -> Unit,
    alertItem: @Composable (T, Boolean) -> Unit,
) {
    // Saveable, so the flag outlives activity recreation. It starts false, so at first the add
    // button shows only for an empty list, until UpdateableContent passes true to the lambda
    // below.
    var showAddButton by rememberSaveable { mutableStateOf(false) }

    // The lambda after onRefresh is the only writer of showAddButton. The content lambda
    // destructures AlertsItem by position, so its component order decides which value lands in
    // which name.
    UpdateableContent(uiState = uiState, modifier = modifier, onRefresh = onRefresh, {
        showAddButton = it
    }) { (alertsList, areNotificationsAllowed, showNotificationsInfo) ->

        Box(Modifier.fillMaxSize()) {
            // With no alerts, only the placeholder is shown, and the notifications switch and list
            // are left out entirely.
            if (alertsList.isEmpty()) {
                NoAlerts(sectionName, Modifier.fillMaxWidth())
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline)) {
                    NotificationsDisabledCard()
                    AllowNotificationsSwitch(
                        areNotificationsAllowed = areNotificationsAllowed,
                        onNotificationsStateChange = onNotificationsStateChange,
                    )

                    AlertList(
                        sectionName = sectionName,
                        alerts = alertsList,
                        showNotificationsInfo = showNotificationsInfo,
                        alertItem = alertItem,
                    )
                }
            }

            // Visible when either flag holds, so an empty section always offers the add button.
            // Sliding by fullHeight moves the button in and out by its own height, from below.
            androidx.compose.animation.AnimatedVisibility(
                visible = showAddButton || alertsList.isEmpty(),
                modifier = Modifier.align(Alignment.BottomEnd),
                enter = slideInVertically { fullHeight -> fullHeight },
                exit = slideOutVertically { fullHeight -> fullHeight },
            ) {
                AddAlertButton(onAddClick)
            }
        }
    }
}

@Composable
private fun AllowNotificationsSwitch(
    areNotificationsAllowed: Boolean,
    modifier: Modifier = Modifier,
    onNotificationsStateChange: (Boolean) -> Unit,
) {
    Card(modifier = modifier, elevation = CardDefaults.noElevation()) {
        // Clicking the whole row toggles the current state
        val onCheckedChange = remember(onNotificationsStateChange, areNotificationsAllowed) {
            { onNotificationsStateChange(!areNotificationsAllowed) }
        }

        // The row click and the switch reach the same callback by different routes: the row sends
        // the negated flag, and the switch sends its own new checked value.
        Row(
            modifier = Modifier
                .clickable(onClick = onCheckedChange)
                .padding(vertical = SQTheme.spacings.xSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // atEnd follows the allowed flag, so the icon's end state stands for notifications
            // being on.
            AnimatedIcon(
                iconRes = R.drawable.sq_ic_notifications,
                atEnd = areNotificationsAllowed,
                contentDescription = stringResource(R.string.sq_market_allow_notifications),
                modifier = Modifier.padding(start = SQTheme.spacings.baseline),
            )

            Text(
                text = stringResource(R.string.sq_market_allow_notifications),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = SQTheme.spacings.small),
                style = SQTheme.typography.titleSmallRegular,
            )

            SQSwitch(
                checked = areNotificationsAllowed,
                onCheckedChange = onNotificationsStateChange,
                modifier = Modifier.padding(end = SQTheme.spacings.small),
            )
        }
    }
}

@Composable
private fun NoAlerts(
    sectionName: String,
    modifier: Modifier = Modifier,
) {
    Card(modifier = modifier, elevation = CardDefaults.noElevation()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ContainerTitle(
                title = sectionName,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
            )

            // Color.Unspecified leaves the drawable in its own colours rather than tinting it.
            Icon(
                painterResource(R.drawable.sq_ic_no_alerts),
                contentDescription = stringResource(R.string.sq_market_no_alerts),
                Modifier.padding(top = SQTheme.spacings.xLarge),
                tint = Color.Unspecified,
            )

            Text(
                stringResource(R.string.sq_market_no_alerts),
                Modifier.padding(top = SQTheme.spacings.small, bottom = SQTheme.spacings.xLarge),
                color = SQTheme.colors.core03,
                style = SQTheme.typography.captionRegular,
            )
        }
    }
}

@Composable
private fun <T> AlertList(
    sectionName: String,
    alerts: List<T>,
    showNotificationsInfo: Boolean,
    modifier: Modifier = Modifier,
    alertItem: @Composable (T, Boolean) -> Unit,
) {
    // Edit mode is saveable and survives recreation. The dialog flag is plain remember, so an open
    // info dialog closes after recreation.
    var isInEditMode by rememberSaveable { mutableStateOf(false) }
    var isNotificationsInfoVisible by remember { mutableStateOf(false) }

    Card(
        modifier = modifier,
        shape = SQTheme.shapes.rectangleTopRounded,
        elevation = CardDefaults.noElevation(),
    ) {
        LazyColumn {
            alertListContent(
                alerts = alerts,
                sectionName = sectionName,
                isInEditMode = isInEditMode,
                onEditModeChange = { isInEditMode = it },
                showNotificationsInfo = showNotificationsInfo,
                onNotificationsInfoClick = { isNotificationsInfoVisible = true },
                alertItem = alertItem,
            )
        }
    }

    // The dialog sits outside the card and list. Both the dismiss request and the OK button only
    // clear the flag.
    if (isNotificationsInfoVisible) {
        AlertDialog(
            onDismissRequest = { isNotificationsInfoVisible = false },
            confirmButton = {
                TextButton(
                    onClick = { isNotificationsInfoVisible = false },
                    content = { NotificationsInfoButtonText() },
                )
            },
            text = { NotificationsInfoText() },
        )
    }
}

/**
 * The section title with the edit toggle and, where wanted, the notifications info button,
 * followed by one row per alert.
 */
private fun <T> LazyListScope.alertListContent(
    alerts: List<T>,
    sectionName: String,
    isInEditMode: Boolean,
    onEditModeChange: (Boolean) -> Unit,
    showNotificationsInfo: Boolean,
    onNotificationsInfoClick: () -> Unit,
    alertItem: @Composable (T, Boolean) -> Unit,
) {
    // The title row gets adapters instead of real state. Edit mode reads the AlertList value and
    // writes go back through onEditModeChange. The info adapter always reads false and only
    // forwards writes of true, so the title row can open the dialog but never closes it. The built
    // AlertListSectionItem is then invoked with this item scope.
    item(contentType = "ContainerTitle") {
        AlertListSectionItem(
            sectionName = sectionName,
            isInEditMode = stateOf(isInEditMode, onEditModeChange),
            showNotificationsInfo = showNotificationsInfo,
            isNotificationsInfoVisible = stateOf(false) { if (it) onNotificationsInfoClick() },
        ).invoke(this)
    }
    // Every alert row shares one content type, so the lazy list can reuse row compositions across
    // alerts. Each row receives the same isInEditMode value as the title row.
    itemsBottomRounded(
        items = alerts,
        contentType = { _, _ -> "Alert" },
        useDivider = true,
    ) { _, alert ->
        alertItem(alert, isInEditMode)
    }
}

/** A state that reads [current] and hands writes to [onChange]. */
private fun stateOf(current: Boolean, onChange: (Boolean) -> Unit): MutableState<Boolean> =
    object : MutableState<Boolean> {
        // The getter returns the value captured when the adapter was built. A write is therefore
        // not seen here until recomposition builds a new adapter with the updated value.
        override var value: Boolean
            get() = current
            set(newValue) = onChange(newValue)

        // component1 and component2 let callers destructure the adapter as a value and a setter,
        // as they would with a MutableState from mutableStateOf.
        override fun component1(): Boolean = current
        override fun component2(): (Boolean) -> Unit = onChange
    }

@Composable
private fun AddAlertButton(onAddClick: () -> Unit) {
    // The bottom padding uses bottomBarElevationHeight, and the height is fixed to
    // floatingActionButtonHeight. The icon content is the AddIcon member of
    // ComposableSingletonsBaseAlertsPillKt.
    FloatingActionButton(
        onClick = onAddClick,
        modifier = Modifier
            .padding(end = SQTheme.spacings.baseline, bottom = SQTheme.dimensions.bottomBarElevationHeight)
            .height(SQTheme.dimensions.floatingActionButtonHeight),
        backgroundColor = SQTheme.colors.core02,
        contentColor = SQTheme.colors.core08,
        content = ComposableSingletonsBaseAlertsPillKt.AddIcon
    )
}

@Composable
private fun NotificationsInfoText() {
    // Body text for the notifications info dialog, styled with the theme's bodyRegular.
    Text(text = stringResource(R.string.sq_price_alert_info), style = SQTheme.typography.bodyRegular)
}

@Composable
private fun NotificationsInfoButtonText() {
    // Label for the dialog's confirm button, which only closes the dialog.
    Text(text = stringResource(R.string.sq_ok))
}
