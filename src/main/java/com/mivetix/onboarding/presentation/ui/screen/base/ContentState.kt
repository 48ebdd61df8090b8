package com.mivetix.onboarding.presentation.ui.screen.base

/**
 * What a screen shows: nothing yet, a loading indicator, its content, or an error.
 */
enum class ContentState {
    NONE,
    LOADING,
    CONTENT,
    ERROR,
}
