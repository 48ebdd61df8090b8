/*
 * Passes the root-screen flag straight through to its local data source, adding no state or logic.
 */
package com.mivetix.android.framework.appLink.data

import com.mivetix.android.framework.appLink.domain.AppLinkRepositoryInterface
import kotlinx.coroutines.flow.Flow

class AppLinkRepository(
    private val isRootScreenLocalDataSource: AppLinkIsRootScreenLocalDataSource,
) : AppLinkRepositoryInterface {

    override fun isRootScreen(): Flow<Boolean> = isRootScreenLocalDataSource.isRootScreen()

    override fun setIsRootScreen(isRootScreen: Boolean) = isRootScreenLocalDataSource.setIsRootScreen(isRootScreen)
}
