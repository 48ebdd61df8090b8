/*
 * Keeps the root-screen flag in memory only. It starts as false, so links wait until a destination
 * change sets it to true.
 */
package com.mivetix.android.framework.appLink.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AppLinkIsRootScreenInMemoryDataSource : AppLinkIsRootScreenLocalDataSource {

    private val isRootScreen = MutableStateFlow(false)

    override fun isRootScreen(): Flow<Boolean> = isRootScreen

    override fun setIsRootScreen(isRootScreen: Boolean) {
        this.isRootScreen.value = isRootScreen
    }
}
