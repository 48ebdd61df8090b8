/*
 * Keeps one shared composable lambda that draws the back-arrow icon for the sign-up page screen.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.page

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

internal object ComposableSingletonsSignUpPageScreenKt {
	/**
	 * As an object field it is created once and reused by every caller; the label string resolves
	 * at composition.
	 */
	val backIcon: @Composable() () -> Unit =
            { Icon(Icons.Default.ArrowBack, contentDescription = stringResource(R.string.onboarding_content_description_back)) }
}
