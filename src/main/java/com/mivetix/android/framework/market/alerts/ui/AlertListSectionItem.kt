/*
 * Builds the header row of an alert list section, with the section title at the start and an edit
 * button and an optional info icon pushed to the end. The edit button and its label share one
 * edit-mode state that each click flips. The info icon animates in only while
 * showNotificationsInfo is true, and pressing it sets the shared info-visibility flag. Both
 * MutableState objects come from the caller, so other code reading them sees these clicks.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQTheme

internal class AlertListSectionItem(
    private val sectionName: String,
    private val isInEditMode: MutableState<Boolean>,
    private val showNotificationsInfo: Boolean,
    private val isNotificationsInfoVisible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The title and the button both align by baseline, so their text lines up even though
            // the title has top padding.
            ContainerTitle(
                sectionName,
                Modifier
                    .padding(start = SQTheme.spacings.baseline, top = SQTheme.spacings.baseline)
                    .alignByBaseline()
            )
            // The weighted spacer takes the leftover width and pushes the button and the icon to
            // the row's end.
            Spacer(Modifier.weight(1f))
            TextButton(
                onClick = AlertListEditToggle(isInEditMode),
                modifier = Modifier.alignByBaseline()
            ) {
                AlertListEditButtonLabel(isInEditMode).invoke(this)
            }
            AnimatedVisibility(
                visible = showNotificationsInfo,
            ) {
                AlertListInfoVisibility(isNotificationsInfoVisible).invoke(this)
            }
        }
    }
}
