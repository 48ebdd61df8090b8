/*
 * Renders a single lazy-list item that holds a no-content warning whose title and message both
 * come from string resources.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.nocontent.NoContentWarning

/**
 * The LazyItemScope receiver lets this value be passed as the content block of an item in a
 * LazyColumn or LazyRow.
 */
internal val ActionListEmptyItem: @Composable LazyItemScope.() -> Unit = {
    NoContentWarning(
        title = stringResource(id = R.string.onboarding_oups),
        message = stringResource(id = R.string.onboarding_action_no_action),
    )
}
