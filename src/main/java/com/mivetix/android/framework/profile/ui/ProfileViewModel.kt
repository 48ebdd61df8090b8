/*
 * Exposes the profile screen's state as flows that are taken from ProfileUseCases once, when the
 * view model is built, and passes the login action on to those use cases.
 */
package com.mivetix.android.framework.profile.ui

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.profile.ui.model.ProfileSectionItem
import kotlinx.coroutines.flow.Flow

class ProfileViewModel(
    private val profileUseCases: ProfileUseCases
) : ViewModel() {

    val appVersion: Flow<String> = profileUseCases.getAppVersion()

    val isLoggedIn: Flow<Boolean> = profileUseCases.isLoggedIn()
    val needBiometricAuthentication = profileUseCases.needBiometricAuthentication()
    val isLoginCorrupted = profileUseCases.isLoginCorrupted()
    val mobileId: Flow<String> = profileUseCases.getMobileId()
    /**
     * Each list of domain sections becomes a list of UI sections; a section holding an item name
     * with no ProfileItem constant makes the mapping throw.
     */
    val sections: Flow<List<ProfileSectionItem>> = profileUseCases.getSections().mapList {
        ProfileSectionItem.fromEntity(it)
    }

    fun logIn() {
        profileUseCases.logIn()
    }
}
