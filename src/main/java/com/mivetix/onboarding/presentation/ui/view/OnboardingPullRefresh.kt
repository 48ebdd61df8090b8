package com.mivetix.onboarding.presentation.ui.view

/**
 * Pull-refresh information model.
 *
 * @param isRefreshing true while refreshing
 * @param onRefresh action to be performed on refresh
 */
data class OnboardingPullRefresh(
    val isRefreshing: Boolean,
    val onRefresh: () -> Unit = {},
)
