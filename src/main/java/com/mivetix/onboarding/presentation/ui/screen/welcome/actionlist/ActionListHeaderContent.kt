/*
 * Supplies row content for a header: a white logout icon that calls the logout callback when
 * tapped. Its content description comes from string resources, so screen readers can announce it.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R

private class ActionListHeaderContent(
    private val onLogout: () -> Unit,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Icon(
            painter = painterResource(id = R.drawable.onboarding_ic_logout),
            contentDescription = stringResource(R.string.onboarding_action_logout),
            modifier = Modifier
                .clickable(onClick = onLogout)
                .padding(10.dp),
            tint = colorResource(id = android.R.color.white),
        )
    }
}
