package com.mivetix.android.framework.appLink.data

import kotlinx.coroutines.flow.Flow

/**
 * Whether the app currently shows a screen of its main navigation graph (not a start gate).
 */
interface AppLinkIsRootScreenLocalDataSource {

    fun isRootScreen(): Flow<Boolean>

    fun setIsRootScreen(isRootScreen: Boolean)
}
