/*
 * Shows consent settings as a full-screen scrollable column with a close icon at the top and the
 * consent card in its settings mode. The screen is reported to the tracker on entry, and closing
 * is left entirely to the caller's onClose.
 */
package com.mivetix.android.framework.consentManagement.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

@Composable
fun ConsentManagementSettingsScreen(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    // Reports this screen to the tracker under the Profile.PrivacyPolicy item.
    TrackerEffect(item = TrackerScreenItem.Profile.PrivacyPolicy)
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
    ) {
        // The column aligns children to Start, so this End override is what moves the close icon
        // to the opposite edge.
        CloseIcon(
            modifier = Modifier.align(Alignment.End),
            onClick = onClose
        )
        // Unlike the welcome screen, no view model or click callback is passed, so the card falls
        // back on its own defaults for those.
        ConsentManagementCard(
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .fillMaxSize(),
            isInSettings = true,
        )
    }
}
