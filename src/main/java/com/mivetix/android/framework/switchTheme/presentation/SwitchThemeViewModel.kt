/*
 * Turns the use-case theme settings into UI state and derives a profile entry for the theme
 * actually in effect. It also passes theme choices back to DeviceUseCases. Each value from
 * profileItemRefresh restarts the combined flow behind profileItem through flatMapLatest.
 */
package com.mivetix.android.framework.switchTheme.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.device.presentation.model.ThemeItem
import com.mivetix.android.framework.device.presentation.model.ThemeSettingsItem
import com.mivetix.android.framework.profile.ui.model.ProfileItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class SwitchThemeViewModel(private val deviceUseCases: DeviceUseCases) : ViewModel() {

    val appThemeSettings: StateFlow<UiState<ThemeSettingsItem>> =
        getThemeSettings().asUiState(viewModelScope)

    /**
     * Declared before profileItem because property initializers run top to bottom. Below it, this
     * would still be null when profileItem is built.
     */
    private val profileItemRefresh = RefreshableFlow()
    val profileItem: StateFlow<UiState<ProfileItem>> = profileItemRefresh.flatMapLatest {
        // combine waits until both flows have emitted, then emits again whenever either one
        // changes.
        deviceUseCases.isAppInDarkTheme().combine(getThemeSettings()) { isDark, settings ->
            when (settings.selectedTheme) {
                ThemeItem.DARK -> ProfileItem.SWITCH_THEME_DARK
                // Follows the dark-theme flag: true gives SWITCH_THEME_DARK, false gives
                // SWITCH_THEME_LIGHT.
                ThemeItem.AUTOMATIC -> if (isDark) {
                    ProfileItem.SWITCH_THEME_DARK
                } else {
                    ProfileItem.SWITCH_THEME_LIGHT
                }
                ThemeItem.LIGHT -> ProfileItem.SWITCH_THEME_LIGHT
            }
        }
    }.asUiState(viewModelScope)

    fun refreshProfileItem() {
        profileItemRefresh.refresh()
    }

    fun setAppTheme(theme: ThemeItem) {
        deviceUseCases.setAppTheme(theme.toEntity())
    }

    /**
     * Each call builds a separate mapped flow, so both state flows collect the use case on their
     * own.
     */
    private fun getThemeSettings(): Flow<ThemeSettingsItem> =
        deviceUseCases.getThemeSettings().map { ThemeSettingsItem.fromEntity(it) }

}
