package com.mivetix.onboarding.presentation.extension

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

/**
 * Property form of [isLoading]: a null state counts as not loading.
 */
val ContentState?.isLoading: Boolean
    get() = this == ContentState.LOADING
