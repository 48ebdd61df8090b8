/*
 * Holds the immutable state of the action list screen; every field except the description resource
 * has a default, so callers must always supply that string.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.onboardingaction.OnboardingActionItem

data class ActionListData(
    val contentState: ContentState = ContentState.NONE,
    @DrawableRes val logoDrawableRes: Int = R.drawable.mivetix_welcome_background,
    @StringRes val descriptionStringRes: Int,
    val actions: List<OnboardingActionItem> = emptyList(),
    val isOnboardingCompleted: Boolean? = null,
)
