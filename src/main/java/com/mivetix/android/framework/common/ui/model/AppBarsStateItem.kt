package com.mivetix.android.framework.common.ui.model

/**
 * Which app bars the scaffold shows.
 */
data class AppBarsStateItem(
    val includeTopBar: Boolean = true,
    val includeBackButtonInTopBar: Boolean = false,
    val includeBottomBar: Boolean = true,
)
