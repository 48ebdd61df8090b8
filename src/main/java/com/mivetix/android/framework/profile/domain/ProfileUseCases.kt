/*
 * Builds the profile screen's data by merging login, biometric, theme and white-label flags into
 * sections of items, and passes device and session queries through. Login state is read from and
 * written to the repository, so logIn and logOut change what isLoggedIn emits. getSections and
 * isLoggedInOrNeedBiometricAuthentication are combined flows, so they re-emit whenever any input
 * flag changes.
 */
package com.mivetix.android.framework.profile.domain

import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.profile.domain.model.ProfileItemEntity
import com.mivetix.android.framework.profile.domain.model.ProfileSectionEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ProfileUseCases(private val profileRepository: ProfileRepositoryInterface, private val deviceUseCases: DeviceUseCases, private val whiteLabelUseCases: WhiteLabelUseCases, private val sessionUseCases: SessionUseCases) {

    fun getAppVersion(): Flow<String> {
        return deviceUseCases.getAppVersion()
    }

    fun getMobileId(): Flow<String> {
        return deviceUseCases.getMid()
    }

    fun getSections(): Flow<List<ProfileSectionEntity>> {
        // combine emits nothing until all four sources have emitted at least once. Each section
        // keeps a fixed order and drops items whose condition fails. For example, logged out with
        // no biometric need, a light theme and no education gives sections of sizes 1, 1 and 4:
        // the light theme switch; customer care; and about, change entity, consent and legal.
        return combine(
            isLoggedIn(),
            needBiometricAuthentication(),
            deviceUseCases.isAppInDarkTheme(),
            whiteLabelUseCases.hasEducation()
        ) { isLoggedIn, needBiometricAuthentication, isDarkTheme, hasEducation ->
            val accountSection: List<ProfileItemEntity> = listOfNotNull(
                ProfileItemEntity.SWITCH_ACCOUNT.takeIf { isLoggedIn },
                ProfileItemEntity.MANAGE_NOTIFICATIONS.takeIf { isLoggedIn },
                ProfileItemEntity.SWITCH_THEME_DARK.takeIf { isDarkTheme } ?: ProfileItemEntity.SWITCH_THEME_LIGHT,
            )
            val helpSection: List<ProfileItemEntity> = listOfNotNull(
                ProfileItemEntity.CONTACT_CUSTOMER_CARE,
                ProfileItemEntity.EDUCATION.takeIf { hasEducation },
            )
            val infoSection: List<ProfileItemEntity> = listOfNotNull(
                ProfileItemEntity.ABOUT_MIVETIX,
                ProfileItemEntity.CHANGE_ENTITY.takeIf { isLoggedIn.not() && needBiometricAuthentication.not() },
                ProfileItemEntity.CONSENT_MANAGEMENT_SETTINGS,
                ProfileItemEntity.LEGAL
            )
            // The section order is account, help, info, and the list always holds three sections.
            listOf(accountSection, helpSection, infoSection).map { ProfileSectionEntity(it) }
        }
    }

    fun needBiometricAuthentication(): Flow<Boolean> {
        return sessionUseCases.needBiometricAuthentication()
    }

    fun isLoginCorrupted(): Flow<Boolean> {
        return sessionUseCases.isLoginCorrupted()
    }

    fun isLoggedIn(): Flow<Boolean> {
        return profileRepository.isLoggedIn()
    }

    fun isLoggedInOrNeedBiometricAuthentication(): Flow<Boolean> {
        // Emits true if either flag is true, re-evaluated on each emission from either source.
        return combine(needBiometricAuthentication(), isLoggedIn()) { needBiometricAuthentication, isLoggedIn ->
            needBiometricAuthentication || isLoggedIn
        }
    }

    fun logIn() {
        return profileRepository.setIsLoggedIn(true)
    }

    fun logOut() {
        return profileRepository.setIsLoggedIn(false)
    }
}
