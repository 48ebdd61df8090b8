/*
 * Exposes market tab settings derived from the profile's logged-in-or-biometric flag.
 */
package com.mivetix.android.framework.market.root.domain

import com.mivetix.android.framework.common.domain.model.TabsSettingEntity
import com.mivetix.android.framework.market.root.domain.model.MarketTabEntity
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import kotlinx.coroutines.flow.Flow

class MarketTabUseCases(
    private val profileUseCases: ProfileUseCases,
) {

    /**
     * Builds a new cold flow each call, so the profile flag flow is collected only when the result
     * is collected.
     */
    fun getTabsSetting(): Flow<TabsSettingEntity<MarketTabEntity>> =
        TabsSettingFlow(profileUseCases.isLoggedInOrNeedBiometricAuthentication())
}
