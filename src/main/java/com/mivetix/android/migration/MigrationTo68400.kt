/*
 * Replaces the boolean USE_DARK_THEME preference with a THEME string holding a ThemeDto name, for
 * installs whose recorded version code sorts before 68400. Nothing changes unless the old key
 * exists. The new value and the removal of the old key go through a single editor.
 */
package com.mivetix.android.migration

import android.content.SharedPreferences

import com.mivetix.android.framework.device.data.model.ThemeDto

class MigrationTo68400(
    private val preferences: SharedPreferences
) : Migration {

    companion object {
        private const val VERSION_CODE = "68400"

        const val USE_DARK_THEME = "USE_DARK_THEME"
    }

    override fun needMigration(lastVersionCode: String, lastVersionName: String) =
        VERSION_CODE.compareTo(lastVersionCode, ignoreCase = true) > 0

    override fun migrate() {
        migrateThemePreference()
    }

    private fun migrateThemePreference() {
        // Convert the old boolean dark theme flag into the THEME preference

        if (preferences.contains(USE_DARK_THEME)) {
            // The false default never applies because contains was checked first; true becomes
            // DARK and false becomes LIGHT.
            val isDarkTheme = preferences.getBoolean(USE_DARK_THEME, false)
            val editor = preferences.edit()
            if (isDarkTheme) {
                editor.putString("THEME", ThemeDto.DARK.name)
            } else {
                editor.putString("THEME", ThemeDto.LIGHT.name)
            }
            editor.remove(USE_DARK_THEME)
            editor.apply()
        }
    }
}
