/*
 * A null content state counts as not loading.
 */
package com.mivetix.onboarding.presentation.extension

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

fun ContentState?.isLoading() = this == ContentState.LOADING
