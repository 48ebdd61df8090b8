/*
 * Domain access to whether the app shows its main screens.
 */
package com.mivetix.android.framework.appLink.domain

import kotlinx.coroutines.flow.Flow

interface AppLinkRepositoryInterface {

    fun isRootScreen(): Flow<Boolean>

    fun setIsRootScreen(isRootScreen: Boolean)
}
