/*
 * Label for the clarification send button, taking the button text style from the theme.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

/**
 * The RowScope receiver matches a Button's content slot, and the horizontal padding of 32dp widens
 * the button beyond its text.
 */
internal val ClarificationSendButtonLabel: @Composable() (RowScope.() -> Unit) =
    {
        Text(
            text = stringResource(R.string.onboarding_clarification_btn_send),
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp),
            style = MaterialTheme.typography.button,
        )
    }
