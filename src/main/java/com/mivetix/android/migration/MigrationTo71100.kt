/*
 * Deletes the stored onboarding account-opening username and password for installs upgrading from
 * a version name before 7.11.0. The check compares version names with compareSemVerTo, while the
 * 68xxx migrations compare codes.
 */
package com.mivetix.android.migration

import android.content.SharedPreferences

import com.mivetix.android.framework.common.extensions.compareSemVerTo

class MigrationTo71100(
    private val preferences: SharedPreferences
) : Migration {

    companion object {
        private const val VERSION_NAME = "7.11.0"

        private const val ONBOARDING_CREDENTIALS_USERNAME = "onboarding_account_opening_username"
        private const val ONBOARDING_CREDENTIALS_PASSWORD = "onboarding_account_opening_password"
    }

    override fun needMigration(lastVersionCode: String, lastVersionName: String) =
        VERSION_NAME.compareSemVerTo(lastVersionName) == 1

    override fun migrate() {
        val editor = preferences.edit()

        editor.remove(ONBOARDING_CREDENTIALS_USERNAME)
        editor.remove(ONBOARDING_CREDENTIALS_PASSWORD)

        editor.apply()
    }
}
