/*
 * Shows one section's rescue message as a full-width warning row with a close button. It draws
 * nothing while the view model's flow yields null. Closing passes the displayed text to
 * dismissMessage. Once the repository reports that text as dismissed, the use case returns null
 * and the row goes away.
 */
package com.mivetix.android.framework.rescueMode.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.rescueMode.presentation.model.RescueModeSectionItem
import org.koin.androidx.compose.koinViewModel

/**
 * Banner with the rescue message for [section], until the user closes it.
 */
@Composable
fun RescueMessage(
    section: RescueModeSectionItem,
    modifier: Modifier = Modifier,
    model: RescueModeViewModel = koinViewModel(),
) {
    // Keyed on section, the same flow survives recomposition, so collectAsState keeps a single
    // collection; a new section builds and collects a new flow.
    val messageFlow = remember(section) { model.getMessage(section) }
    val message by messageFlow.collectAsState(initial = null)
    // Null ends the composable here without emitting any layout, and that includes the initial
    // null before the first emission.
    val text = message ?: return

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(SQTheme.colors.warning)
            .padding(start = SQTheme.spacings.baseline),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width left over, which keeps the close button at the
        // end of the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.bodyRegular,
        )
        // The exact shown text is passed, because the use case hides a message only when it equals
        // the dismissed one.
        IconButton(onClick = { model.dismissMessage(text) }) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.sq_cancel))
        }
    }
}
