/*
 * Forwards the logged-in read and write straight to the injected ProfileDataSource, adding no
 * caching or mapping; role type and qualified-investor state are not exposed here.
 */
package com.mivetix.android.framework.profile.data

import com.mivetix.android.framework.profile.data.dataSource.ProfileDataSource
import com.mivetix.android.framework.profile.domain.ProfileRepositoryInterface
import kotlinx.coroutines.flow.Flow

class ProfileRepository(private val profileDataSource: ProfileDataSource) : ProfileRepositoryInterface {

    override fun isLoggedIn(): Flow<Boolean> = profileDataSource.isLoggedIn()

    override fun setIsLoggedIn(isLoggedIn: Boolean) = profileDataSource.setIsLoggedIn(isLoggedIn)
}
