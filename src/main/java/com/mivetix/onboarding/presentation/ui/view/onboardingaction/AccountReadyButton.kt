/*
 * Full-width main action button that passes each tap straight to onClick.
 */
package com.mivetix.onboarding.presentation.ui.view.onboardingaction

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.MainActionButton

/**
 * Shown once every action is done: takes the user to the new account.
 */
@Composable
fun AccountReadyButton(onClick: () -> Unit) {
    // fillMaxWidth comes before padding, so the button spans the width minus 12dp on each side,
    // 24dp in all.
    MainActionButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        text = stringResource(R.string.onboarding_account_ready_goto_account),
        onClick = onClick,
    )
}
