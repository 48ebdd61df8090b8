/*
 * Defines shared composable lambdas for the selfie screen: a header bar, retry and close button
 * labels, and the title and message of a pending dialog. Each one resolves its text through
 * stringResource when it is composed. Because they are top-level vals, a single instance is reused
 * wherever one is passed.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selfie

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.HeaderBar

/**
 * The ColumnScope receiver means this can only be passed to slots that expect column content.
 */
internal val selfieHeaderBar: @Composable ColumnScope.() -> Unit = {
    HeaderBar(
        title = stringResource(R.string.onboarding_selfie_header_title)
    )
}

/**
 * The RowScope receiver matches button content slots and uses button typography; the close label
 * below follows the same pattern.
 */
internal val selfieRetryLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.onboarding_retry),
        style = MaterialTheme.typography.button
    )
}

internal val selfieCloseLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.onboarding_close),
        style = MaterialTheme.typography.button
    )
}

internal val selfiePendingDialogTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.onboarding_document_selection_pending_dialog_title),
        style = MaterialTheme.typography.body1
    )
}

/**
 * Unlike the title, this also tints the text with the on-secondary color resource.
 */
internal val selfiePendingDialogMessage: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.onboarding_document_selection_pending_dialog_message),
        style = MaterialTheme.typography.body1,
        color = colorResource(R.color.mivetix_color_on_secondary)
    )
}
